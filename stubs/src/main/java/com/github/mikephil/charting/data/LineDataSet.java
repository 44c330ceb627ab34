package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart's LineDataSet: the entries of a line with its colour, width and dashes. */
public class LineDataSet implements ILineDataSet
{
	private final List<Entry> entries;
	private int color=Color.BLUE;
	private float lineWidth=1f;
	private DashPathEffect dashPathEffect;

	/**
	 * The label is dropped here; MPAndroidChart's LineDataSet keeps it for the legend.
	 */
	public LineDataSet(List<Entry> entries, String label) { this.entries=entries; }

	public int getEntryCount() { return entries.size(); }

	public Entry getEntryForIndex(int index) { return entries.get(index); }

	public int getColor() { return color; }

	public float getLineWidth() { return lineWidth; }

	public DashPathEffect getDashPathEffect() { return dashPathEffect; }

	public void setColor(int color) { this.color=color; }

	/**
	 * Stored as given; MPAndroidChart clamps the width and converts it from dp to pixels.
	 */
	public void setLineWidth(float width) { lineWidth=width; }

	public void enableDashedLine(float lineLength, float spaceLength, float phase)
	{
		dashPathEffect=new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
	}

	// Fill, circles, values, legend form and highlight lines are not drawn by this plain stand-in.
	public void setFillAlpha(int alpha) {}

	public void setDrawCircles(boolean enabled) {}

	public void setDrawValues(boolean enabled) {}

	public void setDrawFilled(boolean enabled) {}

	public void setFormLineWidth(float width) {}

	public void setFormLineDashEffect(DashPathEffect effect) {}

	public void setFormSize(float size) {}

	public void setHighlightEnabled(boolean enabled) {}

	public void setDrawHighlightIndicators(boolean enabled) {}
}
