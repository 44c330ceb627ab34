/*
 * Drives the graph screen through each range tab, the info screen for each currency of the pair
 * over both top tabs and every sub tab, then the zoom of a tapped image, printing texts, tab
 * labels, counts and the image size; waitFor fails the run if data or the image never comes.
 */
package com.dordafen.currencyconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Not a test: starts the app on the stand-in server and prints what each screen shows. mvn -B test -Dtest=AppRun */
public class AppRun extends SiteTestBase
{
	private static String text(Activity activity, int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

	@Test
	public void run() throws Exception
	{
		GraphActivity graph=Robolectric.buildActivity(GraphActivity.class).setup().get();
		LineChart chart=graph.findViewById(R.id.graph);
		// The chart fills only after a download from the local server, so the looper is run until
		// data is set.
		waitFor(() -> chart.getData()!=null);
		System.out.println("Rate history "+text(graph, R.id.latest)+", "+text(graph, R.id.rate)+": "+text(graph, R.id.rateValue));
		TabHost ranges=graph.findViewById(R.id.tabHostGraph);
		for(int range=0;range<ranges.getTabWidget().getTabCount();range++)
		{
			ranges.setCurrentTab(range);
			System.out.println("  "+tabLabels(ranges).get(range)+": low "+text(graph, R.id.lowValue)+", high "+text(graph, R.id.highValue)
					+", change "+text(graph, R.id.prev)+", "+chart.getData().getEntryCount()+" entries");
		}

		InfoActivity info=null;
		for(boolean second : new boolean[]{false, true})
		{
			// Set before the build, as InfoActivity reads it when created: false shows the pair's
			// first currency, true the second.
			app.unusedFlag=second;
			info=Robolectric.buildActivity(InfoActivity.class).setup().get();
			System.out.println("Info "+text(info, R.id.currencyName)+" ("+text(info, R.id.code)+"), sign \""+text(info, R.id.sign)+"\": "+text(info, R.id.infoTextView));
			TabHost kinds=info.findViewById(R.id.tabHost), groups=info.findViewById(R.id.ntabHost);
			for(int kind=0;kind<2;kind++)
			{
				kinds.setCurrentTab(kind);
				String pages="";
				// Math.max keeps one pass when no sub tab shows, as for the second currency, so
				// its page count is still printed.
				for(int group=0;group<Math.max(1, tabLabels(groups).size());group++)
				{
					groups.setCurrentTab(group);
					pages+=" "+((ViewPager) info.findViewById(R.id.galleryPager)).getAdapter().getCount();
				}
				System.out.println("  "+tabLabels(kinds).get(kind)+": sub tabs "+tabLabels(groups)+", pages"+pages);
			}
		}

		// Taps the image on the last info screen built, the second currency's; the intent it
		// starts then builds the zoom screen.
		info.findViewById(R.id.img).performClick();
		Intent zoom=shadowOf(info).getNextStartedActivity();
		ImageView photo=Robolectric.buildActivity(InfoZoomActivity.class, zoom).setup().get().findViewById(R.id.photo_view);
		waitFor(() -> photo.getDrawable()!=null);
		System.out.println("Zoom "+zoom.getStringExtra("i")+": "+photo.getDrawable().getIntrinsicWidth()+" x "+photo.getDrawable().getIntrinsicHeight()+" px");
	}
}
