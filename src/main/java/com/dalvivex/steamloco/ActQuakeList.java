/*
 * Phone screen for quakes: its pane is always QuakeListFragment, built from the intent's extras.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows QuakeListFragment, whose quakes FeaturesTask has stored.
 */
public class ActQuakeList extends ActPane {

	@Override
	Fragment pane(Bundle extras) {
		return QuakeListFragment.newInstance(extras);
	}
}
