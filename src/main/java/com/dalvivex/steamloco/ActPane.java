/*
 * Hosts one fragment across the whole of android.R.id.content. onCreate asks pane for it;
 * subclasses override pane, and here it maps the intent's "type" through paneFragment, the same
 * table FragFolder uses for the tablet pane.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * On phones, shows on its own screen the fragment that tablets put in the pane R.id.note, chosen
 * by the extra "type"; the other extras are its arguments.
 */
public class ActPane extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs only on a first start. After recreation the fragment manager restores the
		// fragment it added, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Fragment pane = pane(getIntent().getExtras());
			if (pane != null) {
				getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, pane).commit();
			}
		}
	}

	Fragment pane(Bundle extras) {
		return paneFragment(extras.getString("type"), extras);
	}

	/**
	 * The fragment that shows an item of this type, or null for a type the app does not show.
	 */
	static Fragment paneFragment(String type, Bundle args) {
		if (type.equals("txt") || type.equals("infotxtfile")) {
			return TextInfoFragment.newInstance(args);
		} else if (type.equals("web") || type.equals("infowebfile")) {
			return WebFragment.newInstance(args);
		} else if (type.equals("cam") || type.equals("video")) {
			return VideoFragment.newInstance(args);
		} else if (type.equals("audio")) {
			return AudioPlayerFragment.newInstance(args);
		} else if (type.equals("img")) {
			return ImageDetailActivity.newInstance(args);
		} else if (type.equals("files")) {
			return FileListFragment.newInstance(args);
		}
		// Any type not matched above falls through to here, and onCreate then leaves the screen
		// empty.
		return null;
	}
}
