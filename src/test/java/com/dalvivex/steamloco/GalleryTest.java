/*
 * Fills the temporary app folder with copies of a sample PNG, opens the gallery from the main menu
 * and drives ImagePagerAdapter's dialogs. The helpers reach the adapter's current page view and
 * its options, help, rename and delete dialogs as fields. The tests cover page labels, share,
 * help, rename collisions, delete, sampling of large photos and an empty folder.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivex.steamloco.stub.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTest {

	/** Saves these files in the app folder, opens the gallery from the main menu and waits for it. */
	ActImgPager gallery(String... names) throws Exception {
		for (String name : names) {
			// The files are copied before start(), so they are already there when the gallery
			// lists the folder.
			Files.copy(Paths.get("stubs/data/images/engine.png"), Paths.get(AppConstants.appFolder, name));
		}
		start();
		shadowOf(main).clickMenuItem(R.id.gallery);
		ActImgPager pager = Robolectric.buildActivity(ActImgPager.class, nextStarted()).setup().get();
		// The list loads in the background, and a set adapter marks the pager as ready.
		Host.waitFor(() -> pager.adapter != null);
		return pager;
	}

	/** Opens the options dialog from the page's overflow button. */
	static Dialog options(ActImgPager pager) {
		// currentView is whichever page the adapter set last, which need not be the page on
		// screen; the tests arrange for them to match.
		pager.adapter.currentView.findViewById(R.id.btnOverflow).performClick();
		return pager.adapter.optionsDialog;
	}

	static void press(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void threePngsGiveThreeLabelledPagesAndRenameNeedsAFreeName() throws Exception {
		// notes.txt sits beside the PNGs to check that only PNG files become pages.
		ActImgPager pager = gallery("a.png", "b.png", "c.png", "notes.txt");
		Set<String> labels = new TreeSet<>();
		// ViewPager keeps only the nearby pages as children, so pages 0 and 2 are both visited to
		// collect all three labels.
		for (int page : new int[] {0, 2}) {
			pager.viewPager.setCurrentItem(page, false);
			Host.waitFor(() -> true);
			for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
				labels.add(((TextView) pager.viewPager.getChildAt(i).findViewById(R.id.imgName)).getText().toString());
			}
		}
		Set<String> want = new TreeSet<>();
		Set<String> names = new TreeSet<>();
		for (int i = 0; i < pager.imagePaths.size(); i++) {
			String name = new File((String) pager.imagePaths.get(i)).getName();
			names.add(name);
			// The expected label follows the list order; for example, if the second path is b.png,
			// its label is "b\n (2/3)".
			want.add(name.replace(".png", "\n (" + (i + 1) + "/3)"));
		}
		assertEquals("[a.png, b.png, c.png]", names.toString());
		assertEquals(want, labels);

		// Page 3 is shown and was instantiated last, so options() taps its overflow button and the
		// dialogs act on its file.
		File shown = new File((String) pager.imagePaths.get(2));
		File other = new File((String) pager.imagePaths.get(0));
		press(options(pager), R.id.rename);
		ImagePagerAdapter adapter = pager.adapter;
		adapter.renameInput.setText(other.getName().replace(".png", ""));
		press(adapter.renameDialog, R.id.btn2);
		// A name already used by another PNG is refused with a toast; the dialog stays open, the
		// file keeps its name and the gallery stays open.
		assertEquals("\nThat name is taken, choose another one\n", toast());
		assertTrue(adapter.renameDialog.isShowing() && shown.exists() && !pager.isFinishing());

		adapter.renameInput.setText("z");
		press(adapter.renameDialog, R.id.btn2);
		// A free name moves the shown file to z.png, leaves the other file alone and finishes the
		// gallery.
		assertFalse(shown.exists());
		assertTrue(new File(AppConstants.appFolder, "z.png").exists() && other.exists());
		assertTrue(pager.isFinishing());
	}

	@Test
	public void optionsShareHelpCancelAndDelete() throws Exception {
		ActImgPager pager = gallery("a.png");
		String path = AppConstants.appFolder + "/a.png";
		Dialog options = options(pager);
		assertTrue(options.isShowing());
		press(options, R.id.cancel);
		assertFalse(options.isShowing());

		press(options(pager), R.id.help);
		Dialog help = pager.adapter.helpDialog;
		assertTrue(help.isShowing() && !options.isShowing());
		press(help, R.id.btn);
		assertFalse(help.isShowing());

		press(options(pager), R.id.share);
		Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));

		press(options(pager), R.id.delete);
		Dialog delete = pager.adapter.deleteDialog;
		assertTrue(delete.isShowing() && new File(path).exists());
		// Confirming removes the file and finishes the gallery.
		press(delete, R.id.btn2);
		assertFalse(new File(path).exists());
		assertTrue(pager.isFinishing());
	}

	@Test
	public void theShownPagesOptionsActOnItsFileAndALargePhotoIsSampled() throws Exception {
		largePhoto(new File(AppConstants.appFolder, "a.png"));
		largePhoto(new File(AppConstants.appFolder, "b.png"));
		ActImgPager pager = gallery();
		// Page 1 is shown, and page 2 was instantiated after it.
		View shown = pager.viewPager.getChildAt(0);
		String label = ((TextView) shown.findViewById(R.id.imgName)).getText().toString();
		assertTrue(label.endsWith("(1/2)") && pager.viewPager.getCurrentItem() == 0);
		ImageView image = shown.findViewById(R.id.imgDisplay);
		// 2000 pixels wide shown at 500 is the quarter that largePhoto promises.
		assertEquals(500, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		shown.findViewById(R.id.btnOverflow).performClick();
		press(pager.adapter.optionsDialog, R.id.delete);
		press(pager.adapter.deleteDialog, R.id.btn2);
		// The file name is the label up to its line break plus .png, which proves the deleted file
		// belongs to the shown page and not to page 2.
		File file = new File(AppConstants.appFolder, label.substring(0, label.indexOf('\n')) + ".png");
		assertFalse(file.exists());
		// Only the other photo is left in the folder.
		assertEquals(1, new File(AppConstants.appFolder).list().length);
	}

	@Test
	public void anEmptyFolderSaysSo() throws Exception {
		ActImgPager pager = gallery();
		assertEquals("\nNo saved images yet\n", toast());
		assertEquals(0, pager.viewPager.getChildCount());
	}
}
