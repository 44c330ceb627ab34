/*
 * Builds InfoActivity on the test config and the local server and checks the currency header, the
 * sub tabs listed under the notes and coins tabs, and how many gallery pages each sub tab gets;
 * further cases cover a shortened coin list, the second currency in German, and a tap that opens
 * InfoZoomActivity with the downloaded image.
 */
package com.dordafen.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class InfoActivityTest extends SiteTestBase
{
	private InfoActivity info;

	private TextView view(int id) { return info.findViewById(id); }

	private int pages() { return ((ViewPager) info.findViewById(R.id.galleryPager)).getAdapter().getCount(); }

	@Test
	public void showsTheFirstCurrencyWithAPageForEachNoteAndPairOfCoins()
	{
		info=Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("US Dollar", view(R.id.currencyName).getText().toString());
		assertEquals("USD", view(R.id.code).getText().toString());
		assertEquals("$", view(R.id.sign).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.signText).getVisibility());
		assertEquals("The currency of the United States.", view(R.id.infoTextView).getText().toString());

		assertEquals(List.of("1 USD", "5 USD"), tabLabels(info.findViewById(R.id.ntabHost)));
		assertEquals(1, pages());
		((TabHost) info.findViewById(R.id.ntabHost)).setCurrentTab(1);
		assertEquals(2, pages());

		((TabHost) info.findViewById(R.id.tabHost)).setCurrentTab(1);
		assertEquals(List.of("25", "1 USD"), tabLabels(info.findViewById(R.id.ntabHost)));
		assertEquals(1, pages());
	}

	@Test
	public void anOddLastCoinGetsAPageOfItsOwn() throws Exception
	{
		// Removing index 3 of the coin images leaves an odd coin last, which the checks expect
		// alone on one page with img shown and img2 hidden; Robolectric gives each test a fresh
		// application, so other tests see the full list.
		app.config.getJSONObject("c").getJSONObject("USD").getJSONArray("imgs_coin").remove(3);
		info=Robolectric.buildActivity(InfoActivity.class).setup().get();
		((TabHost) info.findViewById(R.id.tabHost)).setCurrentTab(1);
		((TabHost) info.findViewById(R.id.ntabHost)).setCurrentTab(1);
		// Runs the pending main-looper work so the pager and image views reflect the switched tabs
		// before they are checked.
		shadowOf(getMainLooper()).idle();
		assertEquals(1, pages());
		assertEquals(View.VISIBLE, info.findViewById(R.id.img).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.img2).getVisibility());
	}

	@Test
	@Config(qualifiers="de")
	public void showsTheSecondCurrencyInTheDevicesLanguageWithoutSignOrSubTabs()
	{
		// Set before the build, so the screen shows the pair's second currency; the de qualifier
		// makes the _de texts win in getLocalizedString.
		app.unusedFlag=true;
		info=Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("Schweizer Franken", view(R.id.currencyName).getText().toString());
		assertEquals("Die Währung der Schweiz und Liechtensteins.", view(R.id.infoTextView).getText().toString());
		assertEquals("CHF", view(R.id.code).getText().toString());
		assertEquals(View.GONE, view(R.id.sign).getVisibility());
		assertEquals(View.GONE, view(R.id.signText).getVisibility());
		assertEquals(List.of(), tabLabels(info.findViewById(R.id.ntabHost)));
		// Even with no sub tab showing, the gallery holds one page.
		assertEquals(1, pages());
	}

	@Test
	public void aTapOnAnImageOpensItsZoomLoadedFromTheSite() throws Exception
	{
		info=Robolectric.buildActivity(InfoActivity.class).setup().get();
		info.findViewById(R.id.img).performClick();
		Intent zoom=shadowOf(info).getNextStartedActivity();
		assertEquals(InfoZoomActivity.class.getName(), zoom.getComponent().getClassName());
		// The "i" extra names the image file, which the zoom screen fetches from the server's
		// /uploads/xe/ path; the width check confirms the served file was decoded.
		assertEquals("usd1.png", zoom.getStringExtra("i"));

		ImageView photo=Robolectric.buildActivity(InfoZoomActivity.class, zoom).setup().get().findViewById(R.id.photo_view);
		waitFor(() -> photo.getDrawable()!=null);
		assertEquals(120, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
