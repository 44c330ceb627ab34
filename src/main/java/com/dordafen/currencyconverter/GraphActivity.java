/*
 * Shows a line chart of a rate's history between the two currency strings held by `app`.
 * `fetchHistory` downloads the series once with Volley and caches it in `historyData`.
 * `renderChart` then draws the newest 7 to 365 points, depending on the selected tab, and fills
 * the percent-change, latest, low and high labels. `onCreate` builds the tabs and chart before it
 * attaches the tab listener. Every tab change redraws from the cached data without a new request.
 * The last step of `onCreate` starts the download.
 */
package com.dordafen.currencyconverter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.Volley;

public class GraphActivity extends BaseActivity
{
	/**
	 * Full parsed response, kept so tab switches can redraw without refetching; it stays null
	 * until the first successful download.
	 */
	private JSONObject historyData=null;
	/**
	 * The index in this list equals the entry's x value, which lets the x-axis formatter map x
	 * back to a date; it is rebuilt on each render.
	 */
	private ArrayList<String> dateLabels = new ArrayList<String>();
	private ArrayList<Entry> chartEntries = new ArrayList<Entry>();
	/**
	 * Parses the `t` field of each history point.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private TabHost tabHost;
	private TextView percentChange;


	private LineChart chart;

	public void fetchHistory()
	{
		ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarGraph);
		pb.setVisibility(View.VISIBLE);
		// A new request queue is created on every call.
		RequestQueue requestQueue = Volley.newRequestQueue(this);

		// The token is the MD5 hex of the salt followed by both currency strings, so it differs
		// for each currency pair.
		String hashToken=app.md5Hex(String.format(Locale.US,"%s%s%s",
				app.tokenSalt,app.unusedStringOne,app.unusedStringTwo
		));
		String url = String.format(Locale.US,"%s/xe/api?method=historical&from=%s&to=%s&token=%s",
				app.siteUrl,  app.unusedStringOne,app.unusedStringTwo, hashToken );
		// the token is masked so it does not end up in the log
		Log.d("a",url.replace("token=" + hashToken, "token=***") );




		// Request the historical rates as a JSON object.
		CustomJsonRequest jsObjRequest = new CustomJsonRequest
				(Request.Method.GET, url, new Response.Listener<JSONObject>()
				{
					// Caches the response before rendering, so later tab changes reuse it;
					// `renderChart` also hides the progress bar.
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.d("a","Download done");
						historyData=jsonObject;
						try
						{
							renderChart();
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						catch (ParseException e)
						{
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener()
				{
					// On failure only the spinner is hidden, and the chart keeps its blank no-data
					// text.
					@Override
					public void onErrorResponse(VolleyError error) {
						ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarGraph);
						pb.setVisibility(View.GONE);
					}
				});
		// Add the request to the RequestQueue.
		requestQueue.add(jsObjRequest);

	}

	public void renderChart() throws ParseException, JSONException
	{
		ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarGraph);
		pb.setVisibility(View.GONE);

		// Tab changes can arrive before the download finishes; in that case only the spinner is
		// hidden.
		if(historyData==null)
			return;

		int totalDays=historyData.getJSONArray("data").length();

		int currentTabIndex=tabHost.getCurrentTab();
		// These are the point counts for tabs 0 to 4, in the order the tabs are added in
		// `onCreate`.
		int[] dayCounts=new int[]{7,31,93,183,365};

		// The window is clamped to the available data. With tab 1 and 100 points, the window
		// covers indices 69 to 99. With only 20 points, it covers 0 to 19.
		int displayDays=dayCounts[currentTabIndex];
		if(displayDays>totalDays)
			displayDays=totalDays;
		int startIndex=totalDays-displayDays;
		if(startIndex<0)
			startIndex=0;

		JSONArray data = historyData.getJSONArray("data");

		dateLabels.clear();
		chartEntries.clear();
		// The extremes start at values that the first point replaces, assuming positive rates. An
		// empty `data` array has already thrown at the index-0 lookup below, and callers catch
		// that `JSONException`.
		double minRate = Float.MAX_VALUE;
		double maxRate=0;

		// Rates are narrowed to float so they match the precision used for the chart entries.
		double startDateRate= (float) data.getJSONObject(startIndex).getDouble("v");
		double finalRate= (float) data.getJSONObject(totalDays-1).getDouble("v");

		// Change is measured against the start rate: start 40, final 50 gives 125-100 = +25%.
		// A zero start rate is replaced by 1 to avoid dividing by zero.
		double percentageChange=(100*finalRate)/(startDateRate!=0?startDateRate:1)-100;

		String sPercentageChangeValue=String.format(Locale.US, "%.2f", percentageChange);
		// A change such as 0.004 still formats as `0.00`, so it is shown as a neutral `0%` instead
		// of a signed zero.
		if(percentageChange!=0 && ! sPercentageChangeValue.equals("0.00") && !sPercentageChangeValue.equals("-0.00") )
			if(percentageChange>=0)
			{
				percentChange.setTextColor(Color.parseColor("#66BB6A"));
				percentChange.setText("+"+sPercentageChangeValue+"%");
			}
			else
			{
				percentChange.setTextColor(Color.parseColor("#FF7043"));
				percentChange.setText(sPercentageChangeValue+"%");
			}
		else
		{
			percentChange.setTextColor(getResources().getColor(R.color.duKeyText));
			percentChange.setText("0%");
		}

		// Entries are numbered 0 to displayDays-1 within the window rather than by their index in
		// `data`, which keeps them aligned with `dateLabels`.
		for (int i = 0; i < displayDays; i++)
		{
			int dataIndex=startIndex+i;

			String isoDateString = data.getJSONObject(dataIndex).getString("t");
			Date dateObject = dateFormat.parse(isoDateString);
			java.text.DateFormat shortDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT,
					Locale.getDefault());

			String formattedShort = shortDateFormat.format(dateObject);

			dateLabels.add(formattedShort);

			float actualValue=(float) data.getJSONObject(dataIndex).getDouble("v");

			// The raw `v` string is attached to each entry as its data object.
			chartEntries.add(new Entry(i,actualValue ,data.getJSONObject(dataIndex).getString("v")));
			if(actualValue>maxRate)
				maxRate=actualValue;
			if(actualValue<minRate)
				minRate=actualValue;
		}

		// The date and rate labels always use the newest point, whatever window is selected.
		Date dateObject = dateFormat.parse(data.getJSONObject(data.length()-1).getString("t"));
		TextView rate=(TextView)findViewById(R.id.rate);
		rate.setText(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,
				Locale.getDefault()).format(dateObject));
		TextView rateValue=(TextView)findViewById(R.id.rateValue);
		rateValue.setText(MyApplication.formatAmount(data.getJSONObject(data.length()-1).getDouble("v")));

		TextView lowValue=(TextView)findViewById(R.id.lowValue);
		lowValue.setText(MyApplication.formatAmount(minRate));

		TextView highValue=(TextView)findViewById(R.id.highValue);
		highValue.setText(MyApplication.formatAmount(maxRate));




		// A fresh data set replaces the chart's previous data on every render, and `invalidate`
		// forces a redraw.
		LineDataSet set1 = new LineDataSet(chartEntries, "DataSet 1");
		set1.setFillAlpha(110);
		set1.enableDashedLine(10, 5, 0);
		set1.setColor(Color.parseColor("#23d2d6"));
		set1.setLineWidth(2f);
		set1.setDrawCircles(false);
		set1.setDrawValues(false);
		set1.setDrawFilled(false);
		set1.setFormLineWidth(1f);
		set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
		set1.setFormSize(15f);
		set1.setHighlightEnabled(true);
		set1.setDrawHighlightIndicators(true);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1);

		LineData chartData = new LineData(dataSets);
		chart.setData(chartData);


		chart.invalidate();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph);

		// Show the Up button in the action bar.
		actionBar().setDisplayHomeAsUpEnabled(true);
		actionBar().setDisplayShowHomeEnabled(true);



		// The interstitial is shown only when `applyConsentIfNeeded` returns false.
		boolean requestedConsent=app.applyConsentIfNeeded(this, false,findViewById(R.id.root_view));
		if(! requestedConsent)
			app.showInterstitial(this);


		tabHost = (TabHost) findViewById(R.id.tabHostGraph);
		tabHost.setup();

		TabHost.TabSpec specs1 = tabHost.newTabSpec("tag0");
		specs1.setContent(R.id.gtab0);
		specs1.setIndicator(getResources().getString(R.string.mrange0));
		tabHost.addTab(specs1);

		specs1 = tabHost.newTabSpec("tag1");
		specs1.setContent(R.id.gtab1);
		specs1.setIndicator(getResources().getString(R.string.mrange1));
		tabHost.addTab(specs1);

		specs1 = tabHost.newTabSpec("tag2");
		specs1.setContent(R.id.gtab2);
		specs1.setIndicator(getResources().getString(R.string.mrange3));
		tabHost.addTab(specs1);

		specs1 = tabHost.newTabSpec("tag3");
		specs1.setContent(R.id.gtab3);
		specs1.setIndicator(getResources().getString(R.string.mrange6));
		tabHost.addTab(specs1);

		specs1 = tabHost.newTabSpec("tag4");
		specs1.setContent(R.id.gtab4);
		specs1.setIndicator(getResources().getString(R.string.mrange12));
		tabHost.addTab(specs1);  

		// Tab 1 is selected before the listener exists. The later switch to tab 0 therefore
		// triggers the listener once, while `historyData` is still null.
		tabHost.setCurrentTab(1);
		TextView hcur=(TextView)findViewById(R.id.latest);
		hcur.setText(app.unusedStringOne.replace("x", "")+" / "+app.unusedStringTwo.replace("x", ""));

		percentChange=(TextView) findViewById(R.id.prev);

		// A no-data text of blank spaces keeps the chart area empty until data arrives or if the
		// download fails.
		chart = (LineChart) findViewById(R.id.graph);
		chart.setDrawGridBackground(false);
		chart.setNoDataText("  ");
		chart.getDescription().setEnabled(false);

		// enable touch gestures
		chart.setTouchEnabled(true);

		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);

		// force pinch zoom along both axis
		chart.setPinchZoom(true);

		chart.getLegend().setEnabled(false);

		CustomMarkerView mv = new CustomMarkerView (this, R.layout.custom_marker_view_layout);


		chart.setMarker(mv);


		XAxis xAxis;
		xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		xAxis.setDrawGridLines(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setLabelCount(6,true);
		xAxis.setGranularity(1f);
		// Maps an x value back to its date label. Values outside the current window, and any other
		// failure, produce an empty label.
		xAxis.setValueFormatter(new ValueFormatter() {


			@Override
			public String getAxisLabel(float value, AxisBase axis)
			{
				try
				{
					return dateLabels.get((int)value);
				}
				catch(Throwable e)
				{
					return "";
				}
			}
		});




		chart.getAxisRight().setEnabled(false);



		chart.getAxisLeft().setTextColor(getResources().getColor(R.color.duKeyText));
		chart.getXAxis().setTextColor(getResources().getColor(R.color.duKeyText));
		chart.getLegend().setTextColor(getResources().getColor(R.color.duKeyText));


		// Resets every tab to the unselected background with white titles, tints the current tab,
		// and then redraws the chart for the new range.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId)
			{
				for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
				{
					tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_bg); // unselected
					TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#ffffff"));
				}
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint)); // selected
				try
				{
					renderChart();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		});
		// This repeats the listener's styling so the initial tab is tinted even before any change
		// event.
		tabHost.setCurrentTab(0);
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
		{
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_bg); // unselected
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#ffffff"));
		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint)); // selected

		// Runs last, after `tabHost`, `percentChange` and `chart` have been assigned, because the
		// response callback uses all three.
		fetchHistory();
	}


	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The Up button finishes with `RESULT_OK` and an empty intent. The call still falls
		// through to the superclass.
		if (id == android.R.id.home)
		{
			Intent returnIntent = new Intent();
			setResult(RESULT_OK, returnIntent);  
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() { 
		super.onResume(); 
		// Clears the title on each resume.
		this.setTitle("");
	}


}
