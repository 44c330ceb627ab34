package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (the chart library is not served here): it keeps its data and draws
 * each data set as a plain line, the x-axis labels under it, and the marker at the entry nearest a touch.
 */
public class LineChart extends View
{
	private final ComponentBase description=new ComponentBase(), legend=new ComponentBase();
	private final XAxis xAxis=new XAxis();
	private final AxisBase axisLeft=new AxisBase(), axisRight=new AxisBase();
	private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private LineData data;
	/**
	 * Empty here; MPAndroidChart's charts show "No chart data available." until setNoDataText is
	 * called.
	 */
	private String noDataText="";
	/**
	 * False here; MPAndroidChart's charts start with touch enabled.
	 */
	private boolean touchEnabled;
	private MarkerView marker;
	private Highlight highlight;
	private float minY, maxY, maxX;

	public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

	/**
	 * A null argument throws here at getDataSets, while MPAndroidChart accepts null and clears the
	 * chart.
	 */
	public void setData(LineData data)
	{
		this.data=data;
		highlight=null;
		minY=Float.MAX_VALUE; maxY=-Float.MAX_VALUE; maxX=1;
		for(ILineDataSet set : data.getDataSets())
			for(int i=0;i<set.getEntryCount();i++)
			{
				Entry e=set.getEntryForIndex(i);
				minY=Math.min(minY, e.getY()); maxY=Math.max(maxY, e.getY()); maxX=Math.max(maxX, e.getX());
			}
	}

	public LineData getData() { return data; }

	public void setNoDataText(String text) { noDataText=text; }

	public void setTouchEnabled(boolean enabled) { touchEnabled=enabled; }

	public void setMarker(MarkerView marker) { this.marker=marker; }

	public ComponentBase getDescription() { return description; }

	public ComponentBase getLegend() { return legend; }

	public XAxis getXAxis() { return xAxis; }

	public AxisBase getAxisLeft() { return axisLeft; }

	public AxisBase getAxisRight() { return axisRight; }

	// The grid background, dragging and zooming are not offered by this plain stand-in.
	public void setDrawGridBackground(boolean enabled) {}

	public void setDragEnabled(boolean enabled) {}

	public void setScaleEnabled(boolean enabled) {}

	public void setPinchZoom(boolean enabled) {}

	private float pixelX(float x) { return getWidth()*x/maxX; }

	private float pixelY(float y) { return (getHeight()-3*paint.getTextSize())*(maxY-y)/(maxY>minY ? maxY-minY : 1); }

	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.setColor(xAxis.textColor);
		paint.setPathEffect(null);
		if(data==null || data.getEntryCount()==0)
		{
			canvas.drawText(noDataText, 0, getHeight()/2f, paint);
			return;
		}
		float bottom=getHeight()-2*paint.getTextSize();
		if(xAxis.enabled)
			for(int i=0, last=Math.max(1, xAxis.labelCount-1);i<xAxis.labelCount;i++)
			{
				// The first label starts at the left edge and the last ends at the right one.
				String label=xAxis.valueFormatter.getAxisLabel(maxX*i/last, xAxis);
				canvas.drawText(label, pixelX(maxX*i/last)-paint.measureText(label)*i/last, getHeight()-paint.getTextSize()/2, paint);
			}
		if(xAxis.drawAxisLine)
			canvas.drawLine(0, bottom, getWidth(), bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		for(ILineDataSet set : data.getDataSets())
		{
			Path path=new Path();
			for(int i=0;i<set.getEntryCount();i++)
			{
				Entry e=set.getEntryForIndex(i);
				if(i==0) path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
				else path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
			}
			paint.setColor(set.getColor());
			paint.setStrokeWidth(set.getLineWidth());
			paint.setPathEffect(set.getDashPathEffect());
			canvas.drawPath(path, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		if(marker!=null && highlight!=null)
			marker.draw(canvas, Math.min(highlight.x, getWidth()-marker.getWidth()), Math.max(0, highlight.y-marker.getHeight()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!touchEnabled || data==null || data.getEntryCount()==0)
			return false;
		ILineDataSet set=data.getDataSets().get(0);
		// Picks the entry by index, rounding the touched x in data units and clamping it to the
		// set's range; MPAndroidChart finds the entry nearest by x value across all data sets.
		Entry nearest=set.getEntryForIndex(Math.round(Math.max(0, Math.min(event.getX()*maxX/getWidth(), set.getEntryCount()-1))));
		highlight=new Highlight(pixelX(nearest.getX()), pixelY(nearest.getY()));
		if(marker!=null)
			marker.refreshContent(nearest, highlight);
		invalidate();
		return true;
	}
}
