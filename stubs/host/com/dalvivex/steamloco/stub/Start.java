package com.dalvivex.steamloco.stub;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start here (stubs/): the content server on the folder given (the sample data), then
 * MainActivity under Robolectric, the app's host on this machine, pointed at it.
 */
public final class Start {

	private Start() {
	}

	public static void main(String[] args) throws IOException {
		ContentServer server = new ContentServer(Paths.get(args[0]), 0);
		System.setProperty("steamloco.server", server.url());
		System.out.println("Content server: " + server.url());
		Result result = new JUnitCore().run(MainScreen.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
