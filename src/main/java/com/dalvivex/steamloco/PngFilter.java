/*
 * Filters directory listings down to names ending in ".png", holding the LoadImagesTask it was
 * built with.
 */
package com.dalvivex.steamloco;

import java.io.File;
import java.io.FilenameFilter;

class PngFilter implements FilenameFilter{
	
	final LoadImagesTask task;

    PngFilter(LoadImagesTask task) {
		this.task = task;
	}
	
    @Override
    public boolean accept(File dir, String name) {
        // The match is case-sensitive, so "a.PNG" is rejected, and dir is not consulted.
        return name.endsWith(".png");
    }

}
