/*
 * On a background thread, fills the activity's imagePaths with the appFolder files that PngFilter
 * accepts. Then, on the UI thread, it builds an ImagePagerAdapter over that same list and sets it
 * on the pager. The list must be filled first, because the adapter's constructor measures the
 * first path.
 */
package com.dalvivex.steamloco;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;

public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

	final ActImgPager pager;

	public LoadImagesTask(ActImgPager pager) {
		this.pager = pager;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadImages(params);
	}

	private Void loadImages(Void... params) {
		try { 
			PngFilter pngFilter = new PngFilter(this);
			File f = new File(AppConstants.appFolder);
			File[] files = f.listFiles(pngFilter);
			for (int i = 0; i < files.length; i++) {
				this.pager.imagePaths.add(files[i].getPath());
			}
		} catch (Exception e) {
			
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	
		Intent passedIntent = this.pager.getIntent();
		this.pager.adapter = new ImagePagerAdapter(this.pager, passedIntent.getIntExtra("type", 0), this.pager.imagePaths);
		this.pager.viewPager.setAdapter(this.pager.adapter);
		super.onPostExecute(result);
	}
	
}
