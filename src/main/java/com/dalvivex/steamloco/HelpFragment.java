/*
 * Dialog fragment that shows one JSON entry's long_name as a title and its info array in a WebView
 * through HtmlLoadTask. newInstance passes the JSON as a string in the arguments, onCreate parses
 * it, and onCreateView fills the views. The Done editor action is reported as handled and nothing
 * else is done with it.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpFragment extends android.support.v4.app.DialogFragment implements
		TextView.OnEditorActionListener {

	private JSONObject json;

	/**
	 * The JSON travels as a string under "jsonObjectString" and is parsed back in
	 * onCreate(Bundle) below.
	 */
	public static HelpFragment newInstance(String jsonString) {
		HelpFragment f = new HelpFragment();
		Bundle args = new Bundle();
		args.putString("jsonObjectString", jsonString);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the fragment instance, and with it the parsed json, across configuration changes.
		setRetainInstance(true);
		// Inflate the layout container
		View view = inflater.inflate(R.layout.diagfrag_help, container);
		TextView t = (TextView) view.findViewById(R.id.title);
		try {
			t.setText(json.getString("long_name"));

			WebView textArea = (WebView) view.findViewById(R.id.infotext);
			JSONArray data = json.getJSONArray("info");

			// The WebView, the activity and the info array are handed to HtmlLoadTask, which fills
			// the text area.
			HtmlLoadTask task = new HtmlLoadTask();
			task.execute(textArea, getActivity(), data);

		} catch (Exception e) {
			// Ignore
		}
		// Wired outside the try, so the close icon still works when the JSON or its fields are
		// missing.
		ImageView cancelButton = (ImageView) view.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new HelpCloseListener(this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);

		try {
			// On a parse failure json stays null; onCreateView(...) copes by catching the
			// exception.
			String s = getArguments().getString("jsonObjectString");
			this.json = new JSONObject(s);
		} catch (Exception e) {
			// Do nothing
		}
	}

	@Override
	public void show(android.support.v4.app.FragmentManager fm, String myTag) {

		// Only delegates to DialogFragment.show.
		super.show(fm, myTag);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the Done action counts as handled; other actions return false.
		if (EditorInfo.IME_ACTION_DONE == actionId) {

			handled = true;
		}
		return handled;
	}

}
