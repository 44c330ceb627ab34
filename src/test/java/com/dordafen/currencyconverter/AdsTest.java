/*
 * Builds both screens under each consent setting and compares the full list in Ads.requests, which
 * SiteTestBase empties before each test, so order and count both matter.
 */
package com.dordafen.currencyconverter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.Ads;

public class AdsTest extends SiteTestBase
{
	@Test
	public void screensShowAnInterstitialWhereNoConsentIsNeeded()
	{
		Robolectric.buildActivity(GraphActivity.class).setup();
		Robolectric.buildActivity(InfoActivity.class).setup();
		assertEquals(Arrays.asList("interstitial GraphActivity", "interstitial InfoActivity"), Ads.requests);
	}

	@Test
	public void screensAskForConsentAndShowNoInterstitialWhereConsentIsNeeded()
	{
		// Set after SiteTestBase's reset, so only this test sees consent as needed.
		Ads.consentNeeded=true;
		Robolectric.buildActivity(GraphActivity.class).setup();
		Robolectric.buildActivity(InfoActivity.class).setup();
		assertEquals(Arrays.asList("consent GraphActivity", "consent InfoActivity"), Ads.requests);
	}
}
