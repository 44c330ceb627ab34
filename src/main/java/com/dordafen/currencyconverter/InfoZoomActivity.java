/*
 * Shows a single currency image in a zoomable PhotoView. The relative path comes from the "i"
 * intent extra and is loaded from the site's uploads folder.
 */
package com.dordafen.currencyconverter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class InfoZoomActivity extends BaseActivity {

	Picasso imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_zoom);


		actionBar().setDisplayHomeAsUpEnabled(true);
		actionBar().setDisplayShowHomeEnabled(true);

		Intent intent = getIntent();
		String imgURL = intent.getStringExtra("i");

		// Like InfoActivity, this screen builds its own Picasso instance with an ImageLoadListener
		// and shuts it down in onDestroy.
		Picasso.Builder picasso = new Picasso.Builder(this);
		ImageLoadListener listener = new ImageLoadListener();
		listener.activity = this;
		picasso.listener(listener);
		PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
		imageLoader = picasso.build();
		imageLoader.load(app.siteUrl+"/uploads/xe/"+imgURL).into(photoView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns RESULT_OK to the caller and closes this screen.
		switch (item.getItemId()) {
			case android.R.id.home:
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
}
