/*
 * Base for the Robolectric tests: each test class gets one RatesServer, and before each test the
 * application's siteUrl is pointed at it and the Ads stub is reset; tabLabels reads visible tab
 * titles and waitFor waits for downloads.
 */
package com.dordafen.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Ads;
import stubs.RatesServer;

/** Points the app at a stand-in server of its own and lets a test wait for downloads. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestBase
{
	static RatesServer server;
	MyApplication app;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// The salt comes from a new MyApplication, so the server expects the app's default; a test
		// that changes app.tokenSalt gets 403.
		server=new RatesServer(new MyApplication().tokenSalt);
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	@Before
	public void pointAppAtServer()
	{
		app=(MyApplication) RuntimeEnvironment.getApplication();
		app.siteUrl=server.url();
		Ads.consentNeeded=false;
		Ads.requests.clear();
	}

	/** The labels of the tabs that show. */
	static List<String> tabLabels(TabHost tabs)
	{
		List<String> labels=new ArrayList<String>();
		for(int n=0;n<tabs.getTabWidget().getTabCount();n++)
			if(tabs.getTabWidget().getChildTabViewAt(n).getVisibility()==View.VISIBLE)
				labels.add(((TextView) tabs.getTabWidget().getChildTabViewAt(n).findViewById(android.R.id.title)).getText().toString());
		return labels;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Each round advances the looper 50 ms and sleeps 20 ms of real time so downloads on other
		// threads can post their results; the final assert fails the test when the condition never
		// holds.
		for(int i=0;i<200 && !condition.getAsBoolean();i++)
		{
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
