/*
 * Shadows that override nothing, so each TabHost and TabSpec call runs the framework's own code
 * and real tab indicators get built.
 */
package com.dordafen.currencyconverter;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run: Robolectric's own shadow makes no tab indicators. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}
}
