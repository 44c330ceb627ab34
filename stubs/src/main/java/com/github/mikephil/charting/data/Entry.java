package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's Entry: one point of a data set. */
public class Entry
{
	private final float x, y;

	/**
	 * The data argument is dropped; MPAndroidChart's Entry keeps it for getData.
	 */
	public Entry(float x, float y, Object data) { this.x=x; this.y=y; }

	public float getX() { return x; }

	public float getY() { return y; }
}
