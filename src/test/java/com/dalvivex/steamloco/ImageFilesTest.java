/*
 * Drives image items and the saved-file list through real activities. The main list starts a
 * screen by intent, and next() builds whichever class that intent names and returns the fragment
 * in android.R.id.content. The tests cover showing and saving a served image, sampling a large
 * one, FileListFragment's sorting and subfolders, renaming and deleting saved files, and the
 * tablet pane.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalvivex.steamloco.stub.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Images: shown and saved as PNG (legacy graphics decode and write real PNG data); saved files. */
public class ImageFilesTest extends AppTest {

	ActivityController<ActPane> screen;

	@After
	public void resetSortMode() {
		// One test changes the static sort mode, so casesort is restored to keep it from carrying
		// into later tests.
		AppConstants.sortMode = "casesort";
	}

	/** Builds the activity that from started, and returns the fragment it shows. */
	@SuppressWarnings("unchecked")
	<T> T next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// The class is read from the intent, so the same helper builds ActPane or ActImgView.
		// screen keeps the controller for later lifecycle calls.
		screen = Robolectric.buildActivity(
				(Class<ActPane>) Class.forName(i.getComponent().getClassName()), i).setup();
		return (T) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	FileListFragment files() throws Exception {
		shadowOf(main).clickMenuItem(R.id.files);
		return next(main);
	}

	File saved(String name) {
		return new File(AppConstants.appFolder, name);
	}

	@Test
	public void anImgItemShowsTheServedImageAndSavesItAsNamedPng() throws Exception {
		start();
		openFolder("Sounds and pictures", "Engine No. 7");
		click("Engine No. 7");
		ImageDetailActivity img = next(main);
		assertTrue(screen.get() instanceof ActImgView);
		Host.waitFor(() -> !img.loadingDialog.isShowing());
		Bitmap shown = ((BitmapDrawable) img.imageView.getDrawable()).getBitmap();
		// The sample engine.png is 64 by 48 and is shown at full size.
		assertEquals(64, shown.getWidth());
		assertEquals(48, shown.getHeight());
		ShadowActivity act = shadowOf(screen.get());
		act.clickMenuItem(R.id.help);
		assertTrue(img.firstDialog.isShowing());

		act.clickMenuItem(R.id.saveas);
		// The save dialog is a DialogFragment, so the looper must run before it can be found by
		// its tag.
		Host.waitFor(() -> true);
		Dialog d = ((DialogFragment) img.getFragmentManager().findFragmentByTag("diagfragsave")).getDialog();
		((TextView) d.findViewById(R.id.txt)).setText("button");
		d.findViewById(R.id.btn2).performClick();
		assertFalse(d.isShowing());
		Host.waitFor(() -> true);
		act.clickMenuItem(R.id.saveas);
		Host.waitFor(() -> true);
		d = ((DialogFragment) img.getFragmentManager().findFragmentByTag("diagfragsave")).getDialog();
		TextView name = (TextView) d.findViewById(R.id.txt);
		name.setText("done");
		// The keyboard's done action also saves, writing done.png; the name typed afterwards is
		// thrown away by cancel.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		name.setText("cancelled");
		d.findViewById(R.id.btn1).performClick();
		assertFalse(d.isShowing());
		// Only button.png and done.png exist, so cancelled.png was never written.
		assertEquals(2, saved("").list().length);
		assertTrue(saved("button.png").exists());
		Bitmap png = BitmapFactory.decodeFile(saved("done.png").getPath());
		assertEquals(64, png.getWidth());
		// The written file is real PNG data holding the shown pixels, checked at one point.
		assertEquals(shown.getPixel(9, 9), png.getPixel(9, 9));
	}

	@Test
	public void aLargeServedImageIsSampledToTheScreen() throws Exception {
		largePhoto(data.resolve("images/engine.png").toFile());
		start();
		openFolder("Sounds and pictures", "Engine No. 7");
		click("Engine No. 7");
		ImageDetailActivity img = next(main);
		Host.waitFor(() -> !img.loadingDialog.isShowing());
		assertEquals(500, img.bitmap.getWidth());
	}

	@Test
	public void theFileListSortsByModeWithoutDotFilesAndListsASubfolderInPlace() throws Exception {
		// .nomedia is a dot file and must not be listed.
		for (String n : new String[] { "a.png", "B.png", ".nomedia" }) {
			saved(n).createNewFile();
		}
		saved("sub").mkdir();
		start();
		// Each string gives a mode, then the expected names. casesort puts B.png before a.png
		// because uppercase sorts first, revsort reverses that order, and folderfirst lists sub
		// ahead of the files.
		for (String order : new String[] { "casesort B.png a.png sub", "revsort sub a.png B.png",
				"folderfirst sub B.png a.png" }) {
			String[] o = order.split(" ");
			AppConstants.sortMode = o[0];
			assertEquals(Arrays.asList(o).subList(1, 4), files().fileNames);
		}
		FileListFragment list = files();
		// The loop left folderfirst in force, so row 0 is sub. Clicking a folder lists it in
		// place, and an empty one shows the empty string as its only row.
		list.getListView().performItemClick(null, 0, 0);
		assertEquals(Arrays.asList(list.getString(R.string.empty)), list.fileNames);
		shadowOf(screen.get()).clickMenuItem(R.id.help);
		assertTrue(list.helpDialog.isShowing());
		assertTrue(((TextView) list.helpDialog.findViewById(R.id.txt)).getText().toString()
				.endsWith("\ncom.dalvivex.steamloco"));

		// A file in the subfolder opens from there, and is renamed there.
		Files.copy(Paths.get("stubs/data/images/engine.png"), saved("sub/in.png").toPath());
		list = files();
		list.getListView().performItemClick(null, 0, 0);
		// The first click enters sub, and the second opens in.png, its only file.
		list.getListView().performItemClick(null, 0, 0);
		ImageDetailActivity img = next(list.getActivity());
		assertEquals(48, img.bitmap.getHeight());
		shadowOf(screen.get()).clickMenuItem(R.id.rename);
		img.nameInput.setText("out");
		img.thirdDialog.findViewById(R.id.btn2).performClick();
		// The renamed file stays in its subfolder.
		assertTrue(saved("sub/out.png").exists());
	}

	@Test
	public void aSavedFileRenamesToAFreeNameOnlyAndDeletes() throws Exception {
		Files.copy(Paths.get("stubs/data/images/engine.png"), saved("a.png").toPath());
		saved("b.png").createNewFile();
		start();
		FileListFragment list = files();
		// Kept because next() replaces screen with the image's screen.
		ActivityController<ActPane> listScreen = screen;
		list.getListView().performItemClick(null, 0, 0);
		ImageDetailActivity img = next(list.getActivity());
		assertEquals(48, img.bitmap.getHeight());
		ShadowActivity act = shadowOf(screen.get());
		act.clickMenuItem(R.id.rename);
		img.thirdDialog.findViewById(R.id.btn1).performClick();
		assertFalse(img.thirdDialog.isShowing());
		act.clickMenuItem(R.id.rename);
		img.nameInput.setText("b");
		// b.png already exists, so the rename is refused with the othernote toast and the dialog
		// stays open.
		img.thirdDialog.findViewById(R.id.btn2).performClick();
		assertEquals("\n" + img.getString(R.string.othernote) + "\n", ((TextView) ShadowToast
				.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		assertTrue(img.thirdDialog.isShowing());
		img.nameInput.setText("c");
		img.thirdDialog.findViewById(R.id.btn2).performClick();
		assertFalse(img.thirdDialog.isShowing());
		// Pausing and resuming the list screen makes it read the folder again.
		listScreen.pause().resume();
		assertEquals(Arrays.asList("b.png", "c.png"), list.fileNames);

		// Row 1 is c.png, the renamed sample, which now sorts after b.png.
		list.getListView().performItemClick(null, 1, 1);
		img = next(list.getActivity());
		act = shadowOf(screen.get());
		act.clickMenuItem(R.id.delete);
		img.secondDialog.findViewById(R.id.btn1).performClick();
		assertFalse(img.secondDialog.isShowing());
		act.clickMenuItem(R.id.delete);
		assertTrue(img.secondDialog.isShowing());
		img.secondDialog.findViewById(R.id.btn2).performClick();
		assertFalse(img.secondDialog.isShowing());
		listScreen.pause().resume();
		assertEquals(Arrays.asList("b.png"), list.fileNames);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void onTabletsImagesAndSavedFilesOpenInThePane() throws Exception {
		Files.copy(Paths.get("stubs/data/images/engine.png"), saved("a.png").toPath());
		start();
		FragmentManager fm = main.getSupportFragmentManager();
		openFolder("media", "engine");
		click("engine");
		// On sw600dp the image replaces the R.id.note fragment in main instead of starting a
		// screen, and its bitmap is awaited there.
		Host.waitFor(() -> ((ImageDetailActivity) fm.findFragmentById(R.id.note)).bitmap != null);
		shadowOf(main).clickMenuItem(R.id.files);
		Host.waitFor(() -> true);
		((FileListFragment) fm.findFragmentById(R.id.note)).getListView().performItemClick(null, 0, 0);
		Host.waitFor(() -> true);
		assertEquals(64, ((ImageDetailActivity) fm.findFragmentById(R.id.note)).bitmap.getWidth());
	}
}
