/*
 * Sets the gallery layout, keeps its ViewPager and starts LoadImagesTask with this activity.
 * imagePaths starts empty and adapter starts null until they are filled elsewhere, and the gallery
 * tests wait for adapter to become non-null.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Pages through the PNG files of the app folder, which LoadImagesTask lists.
 */
public class ActImgPager extends FragmentActivity {

	ArrayList imagePaths = new ArrayList();
	ImagePagerAdapter adapter;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_imgpager);
		viewPager = (ViewPager) findViewById(R.id.pager);
		new LoadImagesTask(this).execute();
	}
}
