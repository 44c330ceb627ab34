package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for PhotoView, which is not served for androidx: a plain ImageView that shows the whole image, without pinch zoom. */
public class PhotoView extends ImageView
{
	/**
	 * Only this inflating constructor exists here; PhotoView also offers one taking just a
	 * Context.
	 */
	public PhotoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
