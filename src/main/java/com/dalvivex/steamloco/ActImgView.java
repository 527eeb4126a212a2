/*
 * Phone screen for an image: it overrides pane so the fragment is always ImageDetailActivity,
 * whatever the extra type says.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows ImageDetailActivity with the intent's extras.
 */
public class ActImgView extends ActPane {

	@Override
	Fragment pane(Bundle extras) {
		return ImageDetailActivity.newInstance(extras);
	}
}
