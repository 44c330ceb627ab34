/*
 * Runs GraphActivity against the local rates server and checks the header, the low, high and
 * change figures, the change colour and the entry count for the first two range tabs, then that a
 * rejected download hides the spinner and leaves the chart without data.
 */
package com.dordafen.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GraphActivityTest extends SiteTestBase
{
	private GraphActivity graph;

	private String text(int id) { return ((TextView) graph.findViewById(id)).getText().toString(); }

	@Test
	public void showsTheHistoryOfEachRange() throws Exception
	{
		graph=Robolectric.buildActivity(GraphActivity.class).setup().get();
		LineChart chart=graph.findViewById(R.id.graph);
		waitFor(() -> chart.getData()!=null);
		assertEquals("USD / CHF", text(R.id.latest));
		assertEquals("Dec 12, 2026", text(R.id.rate));
		assertEquals("0.88", text(R.id.rateValue));
		// The last week: 0.86 on Dec 6 to 0.88 on Dec 12
		assertEquals("0.86", text(R.id.lowValue));
		assertEquals("0.883", text(R.id.highValue));
		// From the week's ends: (0.88 - 0.86) / 0.86 is about 0.0233, so a rise shows as +2.33%,
		// and in green.
		assertEquals("+2.33%", text(R.id.prev));
		assertEquals(Color.parseColor("#66BB6A"), ((TextView) graph.findViewById(R.id.prev)).getCurrentTextColor());
		assertEquals(7, chart.getData().getEntryCount());

		// A month holds all twelve days, from 0.88 to 0.88
		((TabHost) graph.findViewById(R.id.tabHostGraph)).setCurrentTab(1);
		assertEquals("0.86", text(R.id.lowValue));
		assertEquals("0.89", text(R.id.highValue));
		// Equal first and last rates give 0% and the duKeyText colour instead of green.
		assertEquals("0%", text(R.id.prev));
		assertEquals(graph.getColor(R.color.duKeyText), ((TextView) graph.findViewById(R.id.prev)).getCurrentTextColor());
		assertEquals(12, chart.getData().getEntryCount());
	}

	@Test
	public void aFailedDownloadHidesTheSpinnerAndLeavesTheChartEmpty() throws Exception
	{
		// The server answers 403 to a token built with another salt, which is the failed download
		// this test needs.
		app.tokenSalt="wrong salt";
		graph=Robolectric.buildActivity(GraphActivity.class).setup().get();
		waitFor(() -> graph.findViewById(R.id.progressBarGraph).getVisibility()==View.GONE);
		assertNull(((LineChart) graph.findViewById(R.id.graph)).getData());
	}
}
