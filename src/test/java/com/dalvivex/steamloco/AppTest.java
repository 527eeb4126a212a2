/*
 * Base for the app tests. Before each test it copies stubs/data into a temporary folder, serves
 * that copy with ContentServer and points the app at it, so tests can edit served files without
 * touching the sample. Helpers then start MainActivity, read and click the folder list through
 * AppConstants.folder, and fetch the activity the app started next.
 */
package com.dalvivex.steamloco;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivex.steamloco.stub.ContentServer;
import com.dalvivex.steamloco.stub.Host;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test runs the app from MainActivity against the content server on its own copy of the
 * sample data, with the app folder in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	Path data;
	ContentServer server;
	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void serve() throws IOException {
		data = temp.newFolder("data").toPath();
		Path sample = Paths.get("stubs/data");
		try (Stream<Path> files = Files.walk(sample)) {
			for (Path from : (Iterable<Path>) files::iterator) {
				// Relativizing, then resolving by string, keeps the sample's tree under data.
				// Files.walk yields parents before children, so each directory exists before its
				// files are copied.
				Path to = data.resolve(sample.relativize(from).toString());
				if (Files.isDirectory(from)) {
					Files.createDirectories(to);
				} else {
					Files.copy(from, to);
				}
			}
		}
		// Port 0 is passed here, and url() is read back for the app and the tests instead of being
		// built from a fixed port.
		server = new ContentServer(data, 0);
		Host.pointAt(server.url());
		// Each test gets a fresh, empty folder, so images saved by one test never reach the next.
		AppConstants.appFolder = temp.newFolder("com.dalvivex.steamloco").getPath();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the app and waits for the folder list. */
	MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// The condition holds once the header and folder loads have set a list adapter with rows.
		Host.waitFor(() -> rows().size() > 0);
		return main;
	}

	/** The labels the main list shows. */
	List<String> rows() {
		List<String> labels = new ArrayList<String>();
		// This returns no labels until FragFolder exists and has an adapter, so waitFor can poll
		// it before the list loads.
		if (AppConstants.folder == null || AppConstants.folder.getListAdapter() == null) {
			return labels;
		}
		ListView list = AppConstants.folder.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built anew by the adapter, and its R.id.label text is read as the
			// app renders it.
			TextView label = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label);
			labels.add(label.getText().toString());
		}
		return labels;
	}

	/** Clicks the main list's row with this label and runs the main looper. */
	void click(String label) {
		int position = rows().indexOf(label);
		AppConstants.folder.getListView().performItemClick(null, position, position);
		Host.waitFor(() -> true);
	}

	/** Opens a folder and waits until it lists its items. */
	void openFolder(String label, String firstItem) {
		click(label);
		Host.waitFor(() -> rows().contains(firstItem));
	}

	Intent nextStarted() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** Writes a 2000 by 1500 PNG, larger than the screen, which the app shows at a quarter. */
	static void largePhoto(File file) throws IOException {
		// The image is all black. A width of 2000 sampled down to 500 is the value the gallery and
		// image tests assert.
		ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	/**
	 * Replaces every occurrence of from in a file of the served copy, read and written as UTF-8,
	 * so the app fetches the edited text.
	 */
	void edit(String file, String from, String to) throws IOException {
		Path path = data.resolve(file);
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
