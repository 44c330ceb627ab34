package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart's Highlight: the touched point of the chart, in pixels. */
public class Highlight
{
	public final float x, y;

	public Highlight(float x, float y) { this.x=x; this.y=y; }
}
