package com.dalvivex.steamloco;

import java.io.File;
import java.io.FilenameFilter;

class PngFilter implements FilenameFilter{
	
	final LoadImagesTask lit;

    PngFilter(LoadImagesTask lit) {
		this.lit = lit;
	}
	
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".png");
    }

}
