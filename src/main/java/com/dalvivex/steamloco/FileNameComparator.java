/*
 * Comparator that orders File objects by their names.
 */
package com.dalvivex.steamloco;

import java.io.File;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
  public class FileNameComparator implements Comparator
  {
    final FileListFragment owner;

	public FileNameComparator(FileListFragment fileListFragment)
	{
		owner = fileListFragment;
	}

    /**
     * String.compareTo is case-sensitive, so "Zeta.png" sorts before "alpha.png"; only names are
     * compared, not paths.
     */
    public int compareFileNames(File f1, File f2)
    {
      // Return alphabetical order
      return f1.getName().compareTo(f2.getName());
    }

	@Override
    public int compare(Object obj1, Object obj2)
    {
      return compareFileNames((File) obj1, (File) obj2);
    }
  }
