/*
 * Base for the app's screens: it keeps the application, cast to MyApplication, in app and passes
 * getActionBar on as actionBar().
 */
package com.dordafen.currencyconverter;

import android.app.ActionBar;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity
{
	public MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so app is ready for anything that runs during that call, such
		// as restored fragments.
		app=(MyApplication) getApplication();
		super.onCreate(savedInstanceState);
	}

	public ActionBar actionBar()
	{
		return getActionBar();
	}
}
