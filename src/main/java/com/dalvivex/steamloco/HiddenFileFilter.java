/*
 * Filename filter for listDirectory that accepts every name except those starting with a dot,
 * which hides dot-files and dot-folders.
 */
package com.dalvivex.steamloco;

import java.io.File;
import java.io.FilenameFilter;

class HiddenFileFilter implements FilenameFilter {
	final FileListFragment fileFragment;
	
	HiddenFileFilter (FileListFragment fileFragment){
		this.fileFragment=fileFragment;
	}
	
	@Override
public boolean accept(File dir, String filename)
{
    return !(filename.startsWith("."));
  }
}
