/*
 * Runs the catalogue list. Once the activity exists it fetches the header with HeaderTask, and
 * loadFolders then either rebuilds the table through FolderListTask or shows the cached rows.
 * Clicks dispatch on the row's list_type: a folder opens from the cache or through FolderLoadTask,
 * a quake goes to FeaturesTask, and anything else goes to showPane. The static folderCursor holds
 * the rows on screen, and onListItemClick reads the clicked row back from it.
 */
package com.dalvivex.steamloco;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

/**
 * Lists the catalogue's folders, and a folder's items once it is opened. The header decides
 * whether the list comes from the server again or from the database; a folder's items come from
 * the server when its version is newer than the one loaded, or when none are cached.
 */
public class FragFolder extends ListFragment {

	/**
	 * This is replaced by every showFolders call, and refreshList builds its adapter over
	 * whichever cursor is held here.
	 */
	static Cursor folderCursor;
	/**
	 * The short name of the open folder, "" while the folders are listed.
	 */
	String currentFolder = "";
	private InfoPrefs config;
	private ListDb db;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers this instance globally; MainActivity's back handling and the tests reach the
		// list through AppConstants.folder.
		AppConstants.folder = this;
		setHasOptionsMenu(true);
		config = new InfoPrefs(getActivity());
		db = new ListDb(getActivity()).open();
		// HeaderTask is subclassed so that the folders load only after the header is applied,
		// because loadFolders compares the stored header update and version.
		new HeaderTask() {
			@Override
			protected void applyHeader(String input_) {
				super.applyHeader(input_);
				loadFolders();
			}
		}.execute(config);
	}

	/**
	 * Runs once the header is stored: a new database or a newer header reloads the whole list.
	 */
	void loadFolders() {
		if (AppConstants.databaseCreated
				|| config.getHeaderUpdate() < config.getHeaderVersion()) {
			// The flag is cleared first, so later loads in this process go by the version check
			// alone.
			AppConstants.databaseCreated = false;
			db.recreateTable();
			SteamUtil.showLoadingDialog(getActivity(), getString(R.string.app_name));
			new FolderListTask().execute(config, db);
		} else {
			showFolders("");
		}
	}

	public void showFolders(String name) {
		currentFolder = name;
		// An empty name means the top level. Any other name lists that folder's items; for
		// example, showFolders("media") queries the rows of folder media.
		if (name.length() == 0) {
			folderCursor = db.queryFolders();
		} else {
			folderCursor = db.queryByFolder(name);
		}
		refreshList();
	}

	public void refreshList() {
		setListAdapter(new FolderAdapter(getActivity(), R.layout.fragfolder_row,
				folderCursor, new String[] { "list_shortname", "list_longname" },
				new int[] { R.id.label, R.id.label }));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Moves the shared cursor to the clicked position, so the column reads below come from
		// that row.
		folderCursor.moveToPosition(position);
		String type = folderCursor.getString(folderCursor.getColumnIndex("list_type"));
		String name = folderCursor.getString(folderCursor.getColumnIndex("list_shortname"));
		String longName = folderCursor.getString(folderCursor.getColumnIndex("list_longname"));
		String json = folderCursor.getString(folderCursor.getColumnIndex("list_jsonobject"));
		if (type.equals("folder")) {
			// The cached items are counted and this cursor is closed at once; it is used only to
			// decide whether a download is needed.
			Cursor cached = db.queryByFolder(name);
			int cachedCount = cached.getCount();
			cached.close();
			// A download happens when the stored update is older than the folder's version, for
			// example update 3 against version 4. It also happens when nothing is cached, even if
			// the versions match.
			if (config.getFolderUpdate(name) < config.getFolderVersion(name) || cachedCount == 0) {
				// Set before the download, so a back press during loading already returns to the
				// folders.
				currentFolder = name;
				SteamUtil.showLoadingDialog(getActivity(), longName);
				new FolderLoadTask().execute(name, getActivity());
			} else {
				showFolders(name);
			}
		} else if (type.equals("quake")) {
			SteamUtil.showLoadingDialog(getActivity(), longName);
			new FeaturesTask().execute(json, getActivity());
		} else {
			showPane(type, json);
		}
	}

	/**
	 * Shows the fragment for this type in the pane beside the list, or on phones in its own
	 * activity: ActImgView for an image, ActPane for the rest.
	 */
	void showPane(String type, String json) {
		Bundle args = new Bundle();
		args.putString("jsonObjectString", json);
		args.putString("type", type);
		// Two-pane layouts replace the R.id.note fragment in place. An unknown type yields null
		// and leaves the pane unchanged.
		if (getResources().getBoolean(R.bool.has_two_panes)) {
			Fragment pane = ActPane.paneFragment(type, args);
			if (pane != null) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.note, pane);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
			}
		} else {
			Intent intent = new Intent();
			// Images get their own activity class; every other type goes to ActPane, which picks
			// the fragment by the "type" extra.
			intent.setClass(getActivity(), type.equals("img") ? ActImgView.class : ActPane.class);
			intent.putExtras(args);
			startActivity(intent);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_main, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.folder_help:
			HelpFragment.newInstance(SteamUtil.buildFolderJson(getActivity(), config))
					.show(getFragmentManager(), "diagfraghelp");
			return true;
		case R.id.website:
			showPane("web", SteamUtil.buildWebJson(config));
			return true;
		case R.id.files:
			showPane("files", "");
			return true;
		case R.id.gallery:
			startActivity(new Intent(getActivity(), ActImgPager.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
