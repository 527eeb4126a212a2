package com.dalvivex.steamloco.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app's host here does for the start and the tests (stubs/): points the app's setting
 * path1 at the content server, and runs the main looper while the app's tasks work in the
 * background.
 */
public final class Host {

	private Host() {
	}

	public static void pointAt(String serverUrl) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("info_shared_preferences", Context.MODE_PRIVATE).edit()
				.putString("path1", serverUrl).commit();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("the app did not get there in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
