package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Stand-in for MPAndroidChart's ValueFormatter: writes an axis label for a value. */
public abstract class ValueFormatter
{
	public String getAxisLabel(float value, AxisBase axis) { return String.valueOf(value); }
}
