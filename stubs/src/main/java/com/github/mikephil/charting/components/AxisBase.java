package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart's AxisBase: how many labels an axis shows, how they are written, and its line. */
public class AxisBase extends ComponentBase
{
	// Read by LineChart when it draws.
	public int labelCount=6;
	public boolean drawAxisLine=true;
	public ValueFormatter valueFormatter=new ValueFormatter() {};

	/**
	 * Drops force and skips MPAndroidChart's clamping of count to 2 to 25.
	 */
	public void setLabelCount(int count, boolean force) { labelCount=count; }

	public void setValueFormatter(ValueFormatter formatter) { valueFormatter=formatter; }

	public void setDrawAxisLine(boolean enabled) { drawAxisLine=enabled; }

	// Grid lines and label steps are left to the plain drawing of LineChart.
	public void setDrawGridLines(boolean enabled) {}

	public void setGranularity(float granularity) {}
}
