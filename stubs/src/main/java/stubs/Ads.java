package stubs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad and consent services, which are not rebuilt here: no ad is fetched or shown. Consent is
 * not needed unless a test sets consentNeeded; each consent request and interstitial is logged and recorded.
 */
public class Ads
{
	public static boolean consentNeeded=false;
	/** "consent" or "interstitial", then the activity's class name. */
	public static final List<String> requests=new ArrayList<String>();

	public static boolean isConsentNeeded(Context context) { return consentNeeded; }

	public static void requestConsent(Activity activity) { record("consent", activity); }

	public static void showInterstitial(Activity activity) { record("interstitial", activity); }

	private static void record(String what, Activity activity)
	{
		String request=what+" "+activity.getClass().getSimpleName();
		Log.i("Ads", request);
		requests.add(request);
	}
}
