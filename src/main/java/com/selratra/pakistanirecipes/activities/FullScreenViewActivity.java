/*
 * Shows a full-screen ViewPager over a list of image URL strings from the intent, opening at the
 * page given by the "position" extra.
 */
package com.selratra.pakistanirecipes.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.UrlPagerAdapter;

import com.selratra.pakistanirecipes.R;

import java.util.ArrayList;

public class FullScreenViewActivity extends AppCompatActivity {

	private UrlPagerAdapter adapter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);

		// The cast is unchecked because getSerializableExtra returns Serializable; the caller must
		// pass an ArrayList of String under "imagesList".
		@SuppressWarnings("unchecked")
		ArrayList<String> images = (ArrayList<String>) getIntent()
				.getSerializableExtra("imagesList");

		viewPager = (ViewPager) findViewById(R.id.pager);

		// Defaults to the first page when no position is given.
		int position = getIntent().getIntExtra("position", 0);

		adapter = new UrlPagerAdapter(FullScreenViewActivity.this, images);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
	}

}
