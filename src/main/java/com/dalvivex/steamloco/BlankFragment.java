/*
 * Empty placeholder fragment whose onCreateView returns null, so it shows nothing;
 * CloseClickListener puts it in the detail pane to clear the player in two-pane layouts.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BlankFragment extends Fragment {

	static BlankFragment newInstance(Bundle bundle) {
		BlankFragment frag = new BlankFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
