/*
 * Shows the app folder's files, minus hidden ones, as a list sorted by AppConstants.sortMode.
 * Tapping a folder relists that folder in place. Tapping a file wraps its name and path as JSON
 * and opens it, in an ImageDetailActivity pane on two-pane layouts or in an ActImgView activity
 * otherwise. The files array and the fileNames list are filled together by listDirectory, and the
 * adapter renders fileNames. onActivityCreated builds the adapter and the help dialog before the
 * first listing, and onResume relists the folder.
 */
package com.dalvivex.steamloco;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FileListFragment extends android.support.v4.app.ListFragment {
	/**
	 * When the folder is not empty, files[i] is the entry shown in row i of fileNames. For an
	 * empty folder this array is empty while the list holds one placeholder row, so tapping that
	 * row throws, and onListItemClick swallows the exception.
	 */
	public File[] files;
	public int position = 0;
	/**
	 * Shared with the adapter; listDirectory clears and refills it in place, then calls
	 * notifyDataSetChanged.
	 */
	List fileNames = new ArrayList();
	FolderRowAdapter adapter;
	Dialog helpDialog;
	LinearLayout container;
	View rootView;

	public static FileListFragment newInstance(Bundle args) {
		FileListFragment f = new FileListFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Called when menu is opened
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops menu items added by the activity or other fragments, so only this
		// fragment's menu shows.
		menu.clear();
		inflater.inflate(R.menu.menu_download_frag, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {

			// Directories are listed in place. A file is passed on as JSON with type "download"
			// and its path as the link, so a file in a listed subfolder keeps that folder.
			if (files[position].isDirectory()) {
				listDirectory(files[position]);
			} else {
				JSONObject json = new JSONObject();
				json.put("short_name", files[position].getName());
				json.put("link", files[position].getPath());
				json.put("type", "download");

				String jsonString = json.toString();

				// Start the image fragment
				if (getResources().getBoolean(R.bool.has_two_panes)) {

					Bundle args = new Bundle();
					args.putString("jsonObjectString", jsonString);
					ImageDetailActivity pane = ImageDetailActivity
							.newInstance(args);

					android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.note, pane);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();

				} else {
					Bundle bundle = new Bundle();
					bundle.putString("jsonObjectString", jsonString);
					Intent intent = new Intent();
					intent.setClass(getActivity(), ActImgView.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	public void listDirectory(File folder) {
		if (!folder.exists()) {
			SteamUtil.showCustomToast(getActivity(), getActivity(),
					getString(R.string.unknown));
		} else {
			try {
				FilenameFilter filter = new HiddenFileFilter(this);

				// Both listings use the same filter, and the second call's array is the one that
				// is kept.
				files = new File[folder.listFiles(filter).length];
				files = folder.listFiles(filter);

				// Sort
				try {
					// sortMode is static, so a null value is replaced by casesort for every later
					// listing as well.
					if (AppConstants.sortMode == null) {
						AppConstants.sortMode = "casesort";
					}
					if (AppConstants.sortMode
							.equals("casesort")) {
						// File.compareTo orders by the whole path, and on Unix-like systems that
						// order is case-sensitive.
						Arrays.sort(files);
					}
					if (AppConstants.sortMode.equals("revsort")) {
						Arrays.sort(files, Collections.reverseOrder());
					}
					if (AppConstants.sortMode
							.equals("folderfirst")) {
						List<File> allFiles = null;

						if (files != null) {
							allFiles = new ArrayList<File>();
							allFiles.addAll(Arrays.asList(files));

							// Collections.sort is stable, so the name order from the first sort
							// survives inside each group that the second comparator forms.
							java.util.Collections.sort(allFiles,
									new FileNameComparator(this));
							// Group the directories at the top
							java.util.Collections.sort(allFiles,
									new DirectoriesFirstComparator(this));
						}
						// The sorted list is copied back into the same array, which keeps files
						// parallel with the names added below.
						for (int i = 0; i < allFiles.size(); i++) {
							files[i] = allFiles.get(i);
						}
					}
				} catch (Exception e) {
					// Leave it alone
				}

				fileNames.clear();
				// An empty folder shows one placeholder row taken from the empty string resource.
				if (files.length == 0) {
					fileNames.add(getString(R.string.empty));
				} else {
					for (int i = 0; i < files.length; i++) {
						fileNames.add(files[i].getName());
					}
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				// Any other failure is shown as a toast that includes the exception message.
				SteamUtil.showCustomToast(getActivity(), getActivity(),
						"FragFolder:listDir " + e.getMessage());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {

		case R.id.help:
			// Shows the dialog built once in onActivityCreated; other items go to the superclass.
			helpDialog.show();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter has to exist before listDirectory runs, because listDirectory calls
		// notifyDataSetChanged on it.
		adapter = new FolderRowAdapter(this, getActivity(), fileNames);
		setListAdapter(adapter);
		getListView().setChoiceMode(
				ListView.CHOICE_MODE_SINGLE);
		// Built once and kept in a field so that onOptionsItemSelected and DialogDismissListener
		// can show and dismiss the same dialog.
		helpDialog = new Dialog(getActivity());
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.diag_enter1);
		TextView text = (TextView) helpDialog.findViewById(R.id.txt);
		// The help text is followed by the package name on its own line.
		text.setText(getString(R.string.help_download_path)
				+ "\n" + "com.dalvivex.steamloco");
		Button btn = (Button) helpDialog.findViewById(R.id.btn);
		btn.setText(getString(R.string.ok));
		btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.save, 0, 0); // icon on top
		btn.setOnClickListener(new DialogDismissListener(this));

		// The first listing always starts at the root of the app folder.
		listDirectory(new File(AppConstants.appFolder));
	}

	@Override
	public void onResume() {
		// Relists only after onActivityCreated(Bundle) has built the adapter.
		if (adapter != null) {
			listDirectory(new File(AppConstants.appFolder));
		}
		super.onResume();
	}

}
