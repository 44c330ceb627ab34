package com.dordafen.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		Robolectric.setupContentProvider(PicassoProvider.class);
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for(int i=0;i<200 && !condition.getAsBoolean();i++)
		{
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
