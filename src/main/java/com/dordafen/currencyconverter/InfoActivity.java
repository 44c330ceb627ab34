/*
 * Shows details of one currency, with its text, name, code and sign read from the app config, and
 * a gallery of banknote and coin images. onCreate reads the config entry's image lists, sorts each
 * by "pos", and builds the static groups array: groups[0] holds banknotes and groups[1] holds
 * coins, and each entry is split into runs of items with the same "n" value. The main tab host
 * picks the banknote or coin array, and the sub tab host picks one run within it. GalleryAdapter
 * and ImageFragment read the current tabs and groups through static fields. Because of this,
 * updateTabs and the pager refresh must run after any tab change.
 */
package com.dordafen.currencyconverter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity {

	/**
	 * Appended to sub-tab labels for values of 1 or more.
	 */
	String currencyCode = "";
	private String currencyKey;
	/**
	 * Together with scale and imageHeight, these statics are read by ImageFragment, which has no
	 * reference to this activity's fields.
	 */
	static int screenWidth = 640;
	static int imageHeight = 300;
	/**
	 * Ratio of the real screen width to a 640 px design width, for example 1080 / 640 = 1.6875.
	 */
	static Double scale;
	/**
	 * Two arrays, for banknotes and coins. Each holds group objects {"n": value, "i": [items]},
	 * indexed first by the main tab and then by the sub tab.
	 */
	static JSONArray groups;
	HorizontalScrollView tabScrollView;
	static TabHost subTabHost;
	static TabHost mainTabHost;
	public static Context appContext;
	private ViewPager galleryPager;
	private GalleryAdapter galleryAdapter;
	Picasso imageLoader;


	/**
	 * Copies the objects into a list, sorts them ascending by their int "pos", and returns a new
	 * JSONArray. A pair missing "pos" compares as equal, so it keeps its relative order, since
	 * Collections.sort is stable.
	 */
	public static JSONArray sortByPos(JSONArray jsonArray) throws JSONException {

		List<JSONObject> jsonValues = new ArrayList<JSONObject>();
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonValues.add(jsonArray.getJSONObject(i));
		}
		Collections.sort( jsonValues, new Comparator<JSONObject>() {

			@Override
			public int compare(JSONObject a, JSONObject b) {
				int x;
				int y;
				try {
					x = a.getInt("pos");
					y = b.getInt("pos");
				} catch (JSONException e) {
					e.printStackTrace();
					return 0;
				}
				return x - y;
			}
		});

		return new JSONArray(jsonValues);
	}


	/**
	 * Rebuilds the sub tabs for the current main tab, then resets the gallery to the first page of
	 * the first group.
	 */
	void updateTabs() {

		try {

			// With one group or none there is nothing to choose, so every sub tab is hidden.
			if (groups.getJSONArray(mainTabHost.getCurrentTab()).length() < 2) {
				for (int n = 0; n< subTabHost.getTabWidget().getTabCount(); n++) {
					subTabHost.getTabWidget().getChildTabViewAt(n).setVisibility(View.GONE);
				}
			} else {


				for (int n = 0; n < groups.getJSONArray(mainTabHost.getCurrentTab()).length(); n++) {
					// A value of 1 or more is labelled with the currency code, for example 5.0
					// becomes "5 USD". A smaller value is shown times 100 without a code, for
					// example 0.25 becomes "25".
					Double numValue = groups.getJSONArray(mainTabHost.getCurrentTab()).getJSONObject(n).getDouble("n");

					String numText;
					if (numValue >= 1) {
						numText = String.format("%.0f %s", numValue, currencyCode);
					} else {
						numText = String.format("%.0f", numValue*100);
					}

					// Sub tabs are only ever added, never removed. Existing ones are relabelled
					// and reused, and tabs beyond the group count are hidden by the next loop.
					if (n >= subTabHost.getTabWidget().getTabCount()) {
						TabHost.TabSpec spec = subTabHost.newTabSpec("tag1");
						spec.setContent(R.id.ntab1);
						spec.setIndicator(numText);
						subTabHost.addTab(spec);
					} else {
						((TextView) subTabHost.getTabWidget().getChildTabViewAt(n).findViewById(android.R.id.title)).setText(numText);
						subTabHost.getTabWidget().getChildTabViewAt(n).setVisibility(View.VISIBLE);
					}
				}

				for (int n = groups.getJSONArray(mainTabHost.getCurrentTab()).length(); n< subTabHost.getTabWidget().getTabCount(); n++) {
					subTabHost.getTabWidget().getChildTabViewAt(n).setVisibility(View.GONE);
				}
			}

			// If tab 0 is already current, TabHost does not fire the change listener, so the
			// adapter refresh below must also run here.
			subTabHost.setCurrentTab(0);
			tabScrollView.scrollTo(0, 0);

			// The page count depends on the current tabs, and getItemPosition returns
			// POSITION_NONE, so every page is rebuilt for the new group.
			galleryPager.getAdapter().notifyDataSetChanged();

			galleryPager.setCurrentItem(0);


			// Resets every sub tab to the default look, then tints the selected one.
			int n;
			for (n = 0; n < subTabHost.getTabWidget().getChildCount(); n++) {
				subTabHost.getTabWidget().getChildAt(n).setBackgroundResource(R.drawable.tab_bg);
				((TextView) subTabHost.getTabWidget().getChildAt(n).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
			}
			subTabHost.getTabWidget().getChildAt(subTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		// Stored statically so that ImageFragment can build intents without its activity.
		InfoActivity.appContext = getBaseContext();

		actionBar().setDisplayHomeAsUpEnabled(true);
		actionBar().setDisplayShowHomeEnabled(true);

		tabScrollView = (HorizontalScrollView) findViewById(R.id.tabScroll);

		TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();

		TabHost.TabSpec spec = tabHost.newTabSpec("tag1");
		spec.setContent(R.id.tab1);
		spec.setIndicator(getResources().getString(R.string.Banknotes));
		tabHost.addTab(spec);

		TabHost.TabSpec spec2 = tabHost.newTabSpec("tag2");
		spec2.setContent(R.id.tab2);
		spec2.setIndicator(getResources().getString(R.string.Coins));
		tabHost.addTab(spec2);

		InfoActivity.mainTabHost = tabHost;
		// Switching between banknotes and coins re-tints the main tabs and rebuilds the sub tabs
		// and the gallery through updateTabs.
		mainTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				int n;
				for (n = 0; n < mainTabHost.getTabWidget().getChildCount(); n++) {
					mainTabHost.getTabWidget().getChildAt(n).setBackgroundResource(R.drawable.tab_bg);
					((TextView) mainTabHost.getTabWidget().getChildAt(n).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
				}
				mainTabHost.getTabWidget().getChildAt(mainTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint));

				updateTabs();
			}

		});

		tabHost.setCurrentTab(0);
		int n;
		for (n = 0; n < mainTabHost.getTabWidget().getChildCount(); n++) {
			mainTabHost.getTabWidget().getChildAt(n).setBackgroundResource(R.drawable.tab_bg);
			((TextView) mainTabHost.getTabWidget().getChildAt(n).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
		}
		mainTabHost.getTabWidget().getChildAt(mainTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint));

		// Picks one of two stored strings as the config key, then strips every "x" from it before
		// the lookup under "c".
		if (app.unusedFlag) {
			currencyKey = app.unusedStringTwo;
		} else {
			currencyKey = app.unusedStringOne;
		}
		currencyKey = currencyKey.replace("x", "");

		try {

			TextView textView = (TextView) findViewById(R.id.infoTextView);
			textView.setText(app.getLocalizedString(app.config.getJSONObject("c").getJSONObject(currencyKey), "text"));

			TextView currencyName = (TextView) findViewById(R.id.currencyName);
			currencyName.setText(app.getLocalizedString(app.config.getJSONObject("c").getJSONObject(currencyKey), "name"));


			currencyCode = app.config.getJSONObject("c").getJSONObject(currencyKey).getString("id");

			TextView code = (TextView) findViewById(R.id.code);
			code.setText(currencyCode);


			TextView signText = (TextView) findViewById(R.id.signText);
			TextView sign = (TextView) findViewById(R.id.sign);
			sign.setText(app.config.getJSONObject("c").getJSONObject(currencyKey).getString("sign"));

			// A currency with an empty sign hides both the sign and its label.
			if (sign.getText().length() == 0) {
				sign.setVisibility(View.GONE);
				signText.setVisibility(View.GONE);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Each activity builds its own Picasso instance with an ImageLoadListener. onDestroy shuts
		// it down.
		Picasso.Builder picasso = new Picasso.Builder(this);
		ImageLoadListener listener = new ImageLoadListener();
		listener.activity = this;
		picasso.listener(listener);
		imageLoader = picasso.build();

		if (! app.applyConsentIfNeeded(this, false, findViewById(R.id.root_view))) {
			app.showInterstitial(this);
		}


		// Starts with one blank sub tab. updateTabs relabels it and adds more as the groups need.
		TabHost nTabHost = (TabHost) findViewById(R.id.ntabHost);
		nTabHost.setup();

		TabHost.TabSpec nSpec1 = nTabHost.newTabSpec("tag1");
		nSpec1.setContent(R.id.ntab1);
		nSpec1.setIndicator("");
		nTabHost.addTab(nSpec1);

		subTabHost = nTabHost;
		nTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				int n;
				for (n = 0; n < subTabHost.getTabWidget().getChildCount(); n++) {
					subTabHost.getTabWidget().getChildAt(n).setBackgroundResource(R.drawable.tab_bg);
					((TextView) subTabHost.getTabWidget().getChildAt(n).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
				}
				subTabHost.getTabWidget().getChildAt(subTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint));

				galleryPager.getAdapter().notifyDataSetChanged();

				galleryPager.setCurrentItem(0);
			}

		});

		nTabHost.setCurrentTab(0);
		for (n = 0; n < subTabHost.getTabWidget().getChildCount(); n++) {
			subTabHost.getTabWidget().getChildAt(n).setBackgroundResource(R.drawable.tab_bg);
			((TextView) subTabHost.getTabWidget().getChildAt(n).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
		}
		subTabHost.getTabWidget().getChildAt(subTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.duaTabTint));

		// Image sizes in the config assume a 640 px wide screen and are scaled by screenWidth /
		// 640.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		scale = (double) screenWidth / 640;
		imageHeight = 300;

		try {
			JSONArray imgs = sortByPos(app.config.getJSONObject("c").getJSONObject(currencyKey).getJSONArray("imgs"));
			JSONArray coins = sortByPos(app.config.getJSONObject("c").getJSONObject(currencyKey).getJSONArray("imgs_coin"));

			// groups is replaced on every onCreate, and the fragments read this new array.
			groups = new JSONArray("[[],[]]");

			for (n = 0; n < 2; n++) {
				Double currentVal = 0.0;
				JSONObject newGroup = new JSONObject();
				JSONArray group = new JSONArray();

				newGroup.put("n", 0);
				newGroup.put("i", group);

				// Runs are cut wherever "n" changes between neighbours in "pos" order. For
				// example, values 1, 1, 5 give {n:1,i:[a,b]} and {n:5,i:[c]}. Equal values that
				// are not adjacent form separate groups. Items with n equal to 0 at the start go
				// into the initial group.
				JSONArray gr = n==0 ? imgs : coins;
				for (int m = 0; m < gr.length(); m++) {
					JSONObject item = gr.getJSONObject(m);
					int imgHeight = item.getInt("h");

					if (n==1) {
						// Coins are shown two per page, so their height counts at half.
						imgHeight /= 2;
					}

					// imageHeight becomes the largest item height, but never less than 300. It is
					// scaled after the loop, for example 400 × 1.6875 = 675 px.
					if (imgHeight > imageHeight) {
						imageHeight = imgHeight;
					}

					Double val = item.getDouble("n");
					if (! val.equals(currentVal)) {
						// add to groups
						currentVal = val;

						if (group.length()>0) {
							groups.getJSONArray(n).put(newGroup);
						}

						newGroup = new JSONObject();
						group = new JSONArray();

						newGroup.put("n", val);
						newGroup.put("i", group);

					}

					group.put(item);
				}

				if (group.length()>0) {
					groups.getJSONArray(n).put(newGroup);
				}
			}

			galleryAdapter = new GalleryAdapter(getSupportFragmentManager());
			galleryPager = (ViewPager) findViewById(R.id.galleryPager);
			galleryPager.setAdapter(galleryAdapter);
			galleryPager.setOffscreenPageLimit(3);

			imageHeight = (int) (imageHeight * scale);

			if (groups.length()>0) {
				galleryPager.setLayoutParams(new LinearLayout.LayoutParams(InfoActivity.screenWidth, InfoActivity.imageHeight));
			}

			UnderlinePageIndicator indicator = (UnderlinePageIndicator)findViewById(R.id.indicators);
			indicator.setFades(false);
			indicator.setViewPager(galleryPager);
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Called once groups and galleryPager are set, because updateTabs reads both.
		updateTabs();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Returns RESULT_OK to the caller and closes this screen. The call to super still
				// runs afterwards.
				Intent returnIntent = new Intent();
				setResult(RESULT_OK,returnIntent);
				finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{

		super.onResume();
		this.setTitle("");
	}

	@Override
	protected void onDestroy()
	{
		imageLoader.shutdown();
		super.onDestroy();
	}


	/**
	 * Page count and content follow the current main and sub tabs, read from the statics.
	 */
	public class GalleryAdapter extends FragmentStatePagerAdapter {

		public GalleryAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			try {
				int currGroup = mainTabHost.getCurrentTab();
				// A missing group or index gives a JSONException, which is caught, and the count
				// falls back to 0.
				int count = groups.getJSONArray(currGroup).getJSONObject(subTabHost.getCurrentTab()).getJSONArray("i").length();

				// coin pages hold two images each; an odd last coin gets a page of its own
				if (currGroup==1) count = (count + 1) / 2;

				return count;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Makes notifyDataSetChanged drop every page, so that fragments built for a previous
			// tab are not kept.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// The position alone is passed in. The fragment looks up its items when its view is
			// created.
			return ImageFragment.newInstance(position);
		}

	}

	public static class ImageFragment extends Fragment {

		/**
		 * Stores the page index in the arguments, so it survives fragment recreation.
		 */
		public static InfoActivity.ImageFragment newInstance(int sectionNumber) {
			InfoActivity.ImageFragment fragment = new InfoActivity.ImageFragment();
			Bundle args = new Bundle();
			args.putInt("section_number", sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_img, container, false);

			ImageView img = (ImageView) rootView.findViewById(R.id.img);
			ImageView img2 = (ImageView) rootView.findViewById(R.id.img2);

			int n = getArguments().getInt("section_number");

			int currGroup, subCurrGroup;
			JSONObject item;

			try {
				currGroup = mainTabHost.getCurrentTab();
				subCurrGroup = subTabHost.getCurrentTab();

				int i = n;
				// Coin page n shows items 2n and 2n+1.
				if (currGroup==1) i = n*2;

				item = groups.getJSONArray(currGroup).getJSONObject(subCurrGroup).getJSONArray("i").getJSONObject(i);

				int imgHeight = item.getInt("h");
				// The height scales with the screen width. A coin is also divided by 2.1 and given
				// half the width. For example, h 200 at scale 1.6875 gives 337.5, then 160.7, then
				// 160 px after intValue truncates.
				Double newHeight = imgHeight * scale;

				int iw = screenWidth;
				if (mainTabHost.getCurrentTab() == 1) {
					newHeight = newHeight / 2.1;
					iw = iw / 2;
				}

				String imgURL = item.getString("img");

				img.setLayoutParams(new LinearLayout.LayoutParams(iw, newHeight.intValue()));
				img.setClickable(true);
				img.setFocusable(true);

				final String img_ = imgURL;
				// A tap opens InfoZoomActivity with the image's relative path in the "i" extra.
				img.setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(InfoActivity.appContext, InfoZoomActivity.class);
								intent.putExtra("i", img_);
								ImageFragment.this.startActivity(intent);
							}
						});

				((InfoActivity) getActivity()).imageLoader.load(((BaseActivity) getActivity()).app.siteUrl+"/uploads/xe/"+imgURL).into(img);

				// Stays hidden unless a second coin is found. On the last page of an odd coin
				// count, the i+1 lookup throws, the exception is caught, and img2 remains hidden.
				img2.setVisibility(View.GONE);

				if (currGroup==0) {
					img2.setVisibility(View.GONE);
					return rootView;
				}

				item = groups.getJSONArray(currGroup).getJSONObject(subCurrGroup).getJSONArray("i").getJSONObject(i+1);

				newHeight = item.getInt("h") * scale;
				iw = screenWidth;
				if (mainTabHost.getCurrentTab() == 1) {
					newHeight = newHeight / 2.1;
					iw = iw / 2;
				}

				img2.setLayoutParams(new LinearLayout.LayoutParams(iw, newHeight.intValue()));

				imgURL = item.getString("img");

				img2.setClickable(true);
				img2.setFocusable(true);

				final String img_2 = imgURL;
				img2.setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(InfoActivity.appContext, InfoZoomActivity.class);
								intent.putExtra("i", img_2);
								ImageFragment.this.startActivity(intent);
							}
						});


				((InfoActivity) getActivity()).imageLoader.load(((BaseActivity) getActivity()).app.siteUrl+"/uploads/xe/"+imgURL).into(img2);

				img2.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return rootView;
		}
	}
}
