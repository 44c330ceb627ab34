/*
 * Each time the chart highlights an entry, writes its Y value through MyApplication.formatAmount
 * into the tvContent view of the marker's layout.
 */
package com.dordafen.currencyconverter;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** The chart's marker: the rate of the highlighted entry. */
public class CustomMarkerView extends MarkerView
{
	private final TextView content;

	public CustomMarkerView(Context context, int layoutResource)
	{
		super(context, layoutResource);
		content=(TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight)
	{
		content.setText(MyApplication.formatAmount(e.getY()));
		// Comes after setText because the base method measures and lays out the marker, so its
		// size fits the new text.
		super.refreshContent(e, highlight);
	}
}
