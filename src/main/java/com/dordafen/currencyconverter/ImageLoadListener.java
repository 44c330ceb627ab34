/*
 * Picasso failure listener that logs the failed URI and the exception, prefixed with the class
 * name of the owning activity.
 */
package com.dordafen.currencyconverter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

/** Logs an image that Picasso could not load. */
public class ImageLoadListener implements Picasso.Listener
{
	/**
	 * Must be set before Picasso reports a failure, since the log line reads its class; left null,
	 * that line throws NullPointerException.
	 */
	public Activity activity;

	@Override
	public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception)
	{
		Log.e("a", activity.getClass().getSimpleName()+": cannot load "+uri, exception);
	}
}
