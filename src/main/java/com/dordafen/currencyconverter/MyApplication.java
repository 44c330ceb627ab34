/*
 * Shared state of the screens: the currency config parsed from R.raw.config in onCreate, the site
 * address, the token salt and the pair keys, plus lookup, formatting, MD5 and ad helpers.
 */
package com.dordafen.currencyconverter;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.Ads;

public class MyApplication extends Application
{
	/** The currencies: "c" maps each currency key to its id, sign, name, text, imgs and imgs_coin. */
	public JSONObject config;
	/** The site's address: the rates API and the image files. Runs and tests point it at this machine. */
	public String siteUrl="https://cdn.example";
	public String tokenSalt="currency-history";
	/** The pair's currency keys, set by the converter screen. */
	public String unusedStringOne="USD";
	public String unusedStringTwo="CHF";
	/** Whether the info screen shows the second currency of the pair. */
	public boolean unusedFlag=false;

	@Override
	public void onCreate() {
		super.onCreate();
		try
		{
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// resource as one string; an empty resource makes next() throw NoSuchElementException.
			config=new JSONObject(new Scanner(getResources().openRawResource(R.raw.config), "UTF-8").useDelimiter("\\A").next());
		}
		catch (JSONException e)
		{
			// Invalid JSON stops the app at start rather than leaving config null.
			throw new IllegalStateException(e);
		}
	}

	/** The value under key_LANGUAGE for the device's language where there is one, else under key. */
	public String getLocalizedString(JSONObject object, String key) throws JSONException
	{
		// Example: key "name" on a German device tries "name_de", else "name"; getString throws
		// JSONException when the chosen key is missing.
		String localizedKey=key+"_"+Locale.getDefault().getLanguage();
		return object.getString(object.has(localizedKey) ? localizedKey : key);
	}

	public static String formatAmount(double amount)
	{
		// A new format per call, using the default locale's symbols and HALF_EVEN rounding to at
		// most four decimals: 1234.56789 gives "1,234.5679" in English.
		return new DecimalFormat("#,##0.####").format(amount);
	}

	public String md5Hex(String text)
	{
		try
		{
			byte[] digest=MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as positive, and %032x restores the leading zeros
			// BigInteger drops, so the result is always 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Asks for consent when forced or when it is needed; true when a request was made. */
	public boolean applyConsentIfNeeded(Activity activity, boolean force, View root)
	{
		if(!force && !Ads.isConsentNeeded(activity))
			return false;
		Ads.requestConsent(activity);
		return true;
	}

	public void showInterstitial(Activity activity)
	{
		Ads.showInterstitial(activity);
	}
}
