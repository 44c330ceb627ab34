package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for ViewPagerIndicator's UnderlinePageIndicator, which is not served for androidx: an underline under the current page of its ViewPager. */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener
{
	private final Paint paint=new Paint();
	private ViewPager viewPager;
	private float position;

	public UnderlinePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(0xff00897b);
	}

	/** The underline never fades here, as with setFades(false). */
	public void setFades(boolean fades) {}

	/**
	 * Takes a pager without an adapter; ViewPagerIndicator throws IllegalStateException there.
	 */
	public void setViewPager(ViewPager pager)
	{
		viewPager=pager;
		pager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int count=viewPager==null || viewPager.getAdapter()==null ? 0 : viewPager.getAdapter().getCount();
		if(count==0)
			return;
		// Padding is ignored here; ViewPagerIndicator keeps the underline inside the padding.
		float width=getWidth()/(float) count;
		canvas.drawRect(position*width, 0, (position+1)*width, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels)
	{
		position=page+offset;
		invalidate();
	}

	@Override
	public void onPageSelected(int page)
	{
		position=page;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
