/*
 * Builds one swipeable page per image path, decoding each file with a single set of options sized
 * from the first image and the screen. The constructor builds the options, rename,
 * delete-confirmation and help dialogs once. Each dialog button is wired to a small listener class
 * that holds this adapter and reads its package-visible fields. ViewPager creates and removes
 * pages through instantiateItem and destroyItem. An empty list shows a toast and builds nothing
 * else, and getCount then returns 0.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pages through image files listed in paths. One shared set of dialogs acts on currentPath, which
 * a page's overflow button sets to that page's path.
 */
public class ImagePagerAdapter extends PagerAdapter {

	// declare variables
	private ImageView imageView;
	private ArrayList paths;
	Activity activity;
	private Bitmap bitmap;
	private LayoutInflater inflater;
	private TextView nameView;
	/**
	 * Static, so every adapter shares it and each non-empty construction replaces it;
	 * instantiateItem decodes with whatever it holds.
	 */
	private static BitmapFactory.Options decodeOptions;
	View currentView;
	/**
	 * Overwritten by every instantiateItem call, so it names the last page built, not necessarily
	 * the one on screen.
	 */
	String currentPath;
	Dialog optionsDialog;
	Dialog renameDialog;
	TextView renameTitle;
	EditText renameInput;
	Dialog deleteDialog;
	TextView deleteText;
	Dialog helpDialog;
	private int pagerType = 0;

	// constructor
	public ImagePagerAdapter(Activity activity, int type, ArrayList paths) {
		this.pagerType = type;
		this.activity = activity;
		this.paths = paths;
		// With no paths there is no first image to measure, so the decode options and all dialogs
		// stay unbuilt.
		if (this.paths.size() == 0 ) {
		SteamUtil.showCustomToast(this.activity, this.activity, this.activity.getString(R.string.download_empty) );	
		} else {
		decodeOptions = new BitmapFactory.Options();
		// The first image's size decides the sample
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile((String) this.paths.get(0), decodeOptions);
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int sw = metrics.widthPixels;
		int sh = metrics.heightPixels;
		// ensure bitmap size is appropriate
		if (decodeOptions.outHeight * decodeOptions.outWidth * 2 >= 16384) {
			// Landscape screens divide image height by screen height, and portrait screens divide
			// image width by screen width, in integer division. Example: a 4000x3000 image on a
			// 1080x1920 portrait screen gives 4000/1080 = 3; log2(3) is about 1.58, which floors
			// to 1, so inSampleSize is 2. An image narrower than the screen gives 0, Math.pow then
			// yields 0, and BitmapFactory treats that as 1.
			double sample = sw >= sh ? decodeOptions.outHeight / sh
					: decodeOptions.outWidth / sw;
			decodeOptions.inSampleSize = (int) Math.pow(2.0,
					Math.floor(Math.log(sample) / Math.log(2.0)));
		}

		// Bounds-only mode must be off before instantiateItem reuses these options for real
		// decodes.
		decodeOptions.inJustDecodeBounds = false;
		decodeOptions.inTempStorage = new byte[256];
		decodeOptions.inDither = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

		decodeOptions.inPurgeable = true;

		// options dialog
		optionsDialog = new Dialog(this.activity);
		optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		optionsDialog.setContentView(R.layout.diag_download);
		Button btnShare = (Button) optionsDialog.findViewById(R.id.share);
		// Each option listener holds this adapter and reads currentPath at click time, not at
		// construction time.
		btnShare.setOnClickListener(new ShareClickListener(this));
		Button btnRename = (Button) optionsDialog.findViewById(R.id.rename);
		btnRename.setOnClickListener(new RenameClickListener(this));
		Button btnDelete = (Button) optionsDialog.findViewById(R.id.delete);
		btnDelete.setOnClickListener(new DeleteClickListener(this));
		Button btnHelp = (Button) optionsDialog.findViewById(R.id.help);
		btnHelp.setOnClickListener(new HelpClickListener(this));
		Button btnCancel = (Button) optionsDialog.findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new CancelClickListener(this));

		// Rename //////
		renameDialog = new Dialog(this.activity);
		renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		renameDialog.setContentView(R.layout.diag_entertxt2);

		renameTitle = (TextView) renameDialog.findViewById(R.id.title);
		renameInput = (EditText) renameDialog.findViewById(R.id.txt);
		renameInput.setInputType(InputType.TYPE_CLASS_TEXT );

		Button btnCancel1 = (Button) renameDialog.findViewById(R.id.btn1);
		btnCancel1.setText(this.activity.getString(R.string.cancel));
		btnCancel1.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.cancel, 0, 0);

		btnCancel1.setOnClickListener(new RenameCancelListener(this));
		Button btnSave1 = (Button) renameDialog.findViewById(R.id.btn2);
		btnSave1.setText(this.activity.getString(R.string.save));
		btnSave1.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.save, 0, 0);
		btnSave1.setOnClickListener(new RenameSaveListener(this));
		// Delete /////////////////////
		deleteDialog = new Dialog(this.activity);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		deleteDialog.setContentView(R.layout.diag_enter2);
		
		// Kept as a field so DeleteClickListener can write the file name into the prompt on each
		// use.
		deleteText = (TextView) deleteDialog.findViewById(R.id.txt);

		Button btnDelete2 = (Button) deleteDialog.findViewById(R.id.btn2);
		btnDelete2.setText(this.activity.getString(R.string.delete));
		btnDelete2.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.save, 0, 0);
		btnDelete2.setOnClickListener(new ConfirmDeleteListener(this));
		Button btnCancel2 = (Button) deleteDialog.findViewById(R.id.btn1);
		
		btnCancel2.setText(this.activity.getString(R.string.cancel));
		btnCancel2.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.cancel, 0, 0);
		btnCancel2.setOnClickListener(new DeleteCancelListener(this));

		// Help ////////////////////////
		helpDialog = new Dialog(this.activity);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		helpDialog.setContentView(R.layout.diag_enter1);

		TextView helpText = (TextView) helpDialog.findViewById(R.id.txt);
		// The help text is the scroll hint, a blank line, the path label, and then the package
		// name on its own line.
		String hTxt = this.activity.getString(R.string.help_download_scroll);
		hTxt = hTxt +"\n \n";
		hTxt = hTxt +this.activity.getString(R.string.help_download_path);
		hTxt = hTxt +"\n";
		hTxt = hTxt + "com.dalvivex.steamloco";
		helpText.setText(hTxt);

		Button btnOK = (Button) helpDialog.findViewById(R.id.btn);
		btnOK.setText(this.activity.getString(R.string.ok));
		btnOK.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.save,
				0, 0);
		btnOK.setOnClickListener(new OkClickListener(this));
		}
	}

	@Override
	public int getCount() {

		return this.paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the page view itself as the key, so a page matches only its own
		// view.
		return view == object;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, final int position) {

		try {
			// get path and index

			currentPath = (String) this.paths.get(position);

			// initiate layout inflater
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			currentView = inflater.inflate(R.layout.img_adapter,
					(ViewGroup) container, false);

			// Every page uses the sample size chosen from the first image, even if its own size
			// differs.
			bitmap = BitmapFactory.decodeFile(currentPath, decodeOptions);
			imageView = (ImageView) currentView.findViewById(R.id.imgDisplay);
			imageView.setImageBitmap(bitmap);

			nameView = (TextView) currentView.findViewById(R.id.imgName);
			// Removing appFolder from ".../com.dalvivex.steamloco/pic.png" leaves "/pic.png". The
			// caption then adds the 1-based position, e.g. "(2/5)" for position 1 of 5 paths.
			String fName = currentPath.replace(AppConstants.appFolder, "");
			nameView.setText(SteamUtil.fileBaseName(fName) + "\n ("  + Integer.toString(position + 1) + "/" + Integer.toString(this.paths.size()) + ")");

			ImageView btnOps = (ImageView) currentView
					.findViewById(R.id.btnOverflow);
			// The tag keeps this page's own path so the overflow click can put it back into
			// currentPath after neighbouring pages have overwritten it.
			btnOps.setTag(currentPath);
			btnOps.setOnClickListener(new OverflowClickListener(this));
			((ViewPager) container).addView(currentView);

		} catch (Exception e) {
		}

		return currentView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			((ViewPager) container).removeView((View) object);
		} catch (Exception e) {
			
		}

	}

	@Override
	public Parcelable saveState() {

		// With null saved, restoreState below has nothing to apply and ignores its input.
		return null;
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

}
