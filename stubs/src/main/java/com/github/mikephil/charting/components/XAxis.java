package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis: LineChart draws it under the line. */
public class XAxis extends AxisBase
{
	public enum XAxisPosition { TOP, BOTTOM }

	/**
	 * Ignored: labels always go at the bottom here, whatever position is asked for.
	 */
	public void setPosition(XAxisPosition position) {}
}
