/*
 * Shows one image in a plain ImageView that onCreateView builds. onCreate reads the arguments'
 * JSON to set savedFile and link. onCreateView then either starts BitmapLoaderThread behind a
 * spinner, or decodes link as a file path and builds the delete and rename dialogs. The menu is
 * chosen by savedFile and only opens dialogs built there, so onCreateView must have run before any
 * item is picked.
 */
package com.dalvivex.steamloco;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one image from the JSON passed under "jsonObjectString". A remote image
 * ("link":[{"url":...}]) is loaded by BitmapLoaderThread and can be saved as PNG; a saved file
 * (type "download", "link" its path) is decoded from that path and can be renamed or deleted.
 */
public class ImageDetailActivity extends Fragment {

	String jsonObjStr;
	Bitmap bitmap;
	Handler handler;
	ProgressDialog loadingDialog;
	ImageView imageView;
	Dialog firstDialog;
	Dialog secondDialog;
	Dialog thirdDialog;
	EditText nameInput;
	private boolean savedFile;
	private String link = "";

	static ImageDetailActivity newInstance(Bundle args) {
		ImageDetailActivity f = new ImageDetailActivity();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonObjStr = getArguments().getString("jsonObjectString");
		// A missing key or bad JSON stops at that step, leaving savedFile false and link empty for
		// whatever was not yet read, so such an item takes the remote branch.
		try {
			JSONObject json = new JSONObject(jsonObjStr);
			savedFile = json.getString("type").equals("download");
			link = json.getString("link");
		} catch (JSONException e) {
			// Ignore
		}
		// It is made in onCreate on the main thread, so it is bound to the main looper before
		// onCreateView starts BitmapLoaderThread.
		handler = new ImageUpdateHandler(this);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageView = new ImageView(getActivity());

		// help
		firstDialog = newDialog(R.layout.diag_enter1);
		// The help dialog is built for both kinds of image. Its text ends with the package name on
		// a line of its own.
		TextView helpText = (TextView) firstDialog.findViewById(R.id.txt);
		helpText.setText(getString(R.string.help_download_path) + "\n" + "com.dalvivex.steamloco");
		Button btnOk = (Button) firstDialog.findViewById(R.id.btn);
		btnOk.setText(getString(R.string.ok));
		btnOk.setOnClickListener(new DismissFirstDialogListener(this));

		// Remote images return early with only the spinner and the loader thread set up, so
		// secondDialog, thirdDialog and nameInput stay null.
		if (!savedFile) {
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage(getString(R.string.loading));
			loadingDialog.show();
			// The thread is given this fragment and runs off the main thread; the spinner stays up
			// until something dismisses it.
			new BitmapLoaderThread(this).start();
			return imageView;
		}
		// A saved file is decoded straight from its path at full size, on the main thread.
		bitmap = BitmapFactory.decodeFile(link);
		imageView.setImageBitmap(bitmap);

		// delete
		secondDialog = newDialog(R.layout.diag_enter2);
		TextView deleteText = (TextView) secondDialog.findViewById(R.id.txt);
		deleteText.setText(getString(R.string.delete) + ": " + SteamUtil.fileBaseName(link) + " ?");
		Button btnCancel2 = (Button) secondDialog.findViewById(R.id.btn1);
		btnCancel2.setText(getString(R.string.cancel));
		btnCancel2.setOnClickListener(new DismissSecondDialogListener(this));
		Button btnDelete = (Button) secondDialog.findViewById(R.id.btn2);
		btnDelete.setText(getString(R.string.delete));
		btnDelete.setOnClickListener(new DeleteFileListener(this));

		// rename
		thirdDialog = newDialog(R.layout.diag_entertxt2);
		TextView renameTitle = (TextView) thirdDialog.findViewById(R.id.title);
		renameTitle.setText(getString(R.string.rename) + " " + SteamUtil.fileBaseName(link));
		nameInput = (EditText) thirdDialog.findViewById(R.id.txt);
		Button btnCancel3 = (Button) thirdDialog.findViewById(R.id.btn1);
		btnCancel3.setText(getString(R.string.cancel));
		btnCancel3.setOnClickListener(new DismissThirdDialogListener(this));
		Button btnSave = (Button) thirdDialog.findViewById(R.id.btn2);
		btnSave.setText(getString(R.string.save));
		btnSave.setOnClickListener(new RenameFileListener(this));
		return imageView;
	}

	private Dialog newDialog(int layout) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first, so items already in it do not stay beside this fragment's
		// own.
		menu.clear();
		// The menu resource is picked by savedFile, matching which dialogs onCreateView built.
		inflater.inflate(savedFile ? R.menu.menu_img_saved : R.menu.menu_img, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.saveas:
			// Hands the current bitmap and the item's JSON to SaveAsFragment, which is shown under
			// the tag "diagfragsave".
			SaveAsFragment.newInstance(bitmap, jsonObjStr).show(getFragmentManager(), "diagfragsave");
			return true;
		case R.id.rename:
			// The field is cleared before each showing, so an earlier entry is not offered again.
			nameInput.setText("");
			thirdDialog.show();
			return true;
		case R.id.delete:
			secondDialog.show();
			return true;
		case R.id.help:
			firstDialog.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
