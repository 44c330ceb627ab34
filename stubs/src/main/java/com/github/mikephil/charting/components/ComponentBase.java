package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Stand-in for MPAndroidChart's ComponentBase (the chart library is not served here): a part of the chart that can be turned off, with a text colour. */
public class ComponentBase
{
	// Read by LineChart when it draws.
	public boolean enabled=true;
	public int textColor=Color.BLACK;

	public void setEnabled(boolean enabled) { this.enabled=enabled; }

	public void setTextColor(int color) { textColor=color; }
}
