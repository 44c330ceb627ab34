package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Stand-in for MPAndroidChart's MarkerView: a layout that LineChart draws at a touched entry. */
public class MarkerView extends RelativeLayout
{
	public MarkerView(Context context, int layoutResource)
	{
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Subclasses set their views for the entry, then call this to measure them. */
	public void refreshContent(Entry e, Highlight highlight)
	{
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	/**
	 * Draws at exactly posX, posY; MPAndroidChart's MarkerView first shifts by
	 * getOffsetForDrawingAtPoint.
	 */
	public void draw(Canvas canvas, float posX, float posY)
	{
		canvas.save();
		canvas.translate(posX, posY);
		draw(canvas);
		canvas.restore();
	}
}
