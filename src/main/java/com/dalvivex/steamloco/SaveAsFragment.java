/*
 * Dialog that asks for a file name and saves a Bitmap as a PNG in the app folder. newInstance puts
 * the bitmap and the JSON string in static fields, so the last call decides what any open dialog
 * saves. Saving happens through the Save button, followed by dismiss, or through the keyboard's
 * Done action. Cancel writes nothing.
 */
package com.dalvivex.steamloco;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class SaveAsFragment extends android.support.v4.app.DialogFragment implements
		TextView.OnEditorActionListener {
	private EditText nameInput;
	/**
	 * Static because the bitmap is not put in the arguments bundle; only the JSON string is.
	 */
	private static Bitmap bitmap;
	private static String jsonString;

	static public SaveAsFragment newInstance(Bitmap bm, String jsonString) {
		bitmap = bm;
		SaveAsFragment.jsonString = jsonString;
		SaveAsFragment f = new SaveAsFragment();
		Bundle args = new Bundle();
		args.putString("jsonObjectString", jsonString);
		f.setArguments(args);
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout container
		View view = inflater.inflate(R.layout.diag_entertxt2, container);
		// Keeps the fragment instance across configuration changes.
		setRetainInstance(true);
		
		TextView t = (TextView) view.findViewById(R.id.title);
		t.setText(getString(R.string.saveas));
		
		nameInput = (EditText) view.findViewById(R.id.txt);
		// Focus plus the visible soft-input mode opens the keyboard on the name field as soon as
		// the dialog appears.
		nameInput.requestFocus();
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		nameInput.setOnEditorActionListener(this);


		Button btn = (Button) view.findViewById(R.id.btn2);
		btn.setText(getString(R.string.save));
		btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.save, 0, 0); // icon on top
		btn.setOnClickListener(new SaveClickListener(this));

		btn = (Button) view.findViewById(R.id.btn1);
		btn.setText(getString(R.string.cancel));
		btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cancel, 0, 0); // icon on top
		btn.setOnClickListener(new CancelClickListener2(this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	/**
	 * The JSON string must parse, otherwise the method stops before any file is written. The
	 * target is the app folder plus the typed name plus .png, so typing loco gives
	 * appFolder/loco.png, and an existing file with that name is overwritten. Every failure is
	 * swallowed, so the caller cannot tell whether the save worked.
	 */
	final void saveBitmap() {
		// save bitmap as PNG into the app folder
		try {
			File appFolder = new File(AppConstants.appFolder);
			// mkdirs also creates any missing parent directories of the app folder.
			if (!appFolder.exists()) {
				appFolder.mkdirs();
			}
			JSONObject jsonObject = new JSONObject(jsonString);

			String fname = AppConstants.appFolder + "/"
					+ nameInput.getText().toString() + ".png";
			File targetFile = new File(fname);

			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(targetFile);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			// Ignore
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			// Keyboard Done saves like the Save button, but does not call dismiss() afterwards.
			saveBitmap();
			handled = true;
		}
		return handled;
	}

}
