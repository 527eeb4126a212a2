/*
 * Comparator over File objects that puts directories before plain files, with compare delegating
 * to compareDirectoriesFirst.
 */
package com.dalvivex.steamloco;

import java.io.File;
import java.util.Comparator;

  // Comparator interface requires defining compare method.
  @SuppressWarnings("rawtypes")
  public class DirectoriesFirstComparator  implements Comparator
  {
    final FileListFragment owner;

	public DirectoriesFirstComparator(FileListFragment fileListFragment)
	{
		owner = fileListFragment;
	}

	/**
	 * Two directories or two files compare as 0, so this only splits the two groups and leaves
	 * order within each group to the sort.
	 */
	public int compareDirectoriesFirst(File f1, File f2)
    {
      // Make sure sub-directories come first
      if (f1.isDirectory() && f2.isDirectory())
      {
        return 0;
      }
      else if (f1.isDirectory() && !f2.isDirectory())
      {
        return -1;
      }
      else if (!f1.isDirectory() && f2.isDirectory())
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }

	@Override
    public int compare(Object obj1, Object obj2)
    {
      // Elements that are not File objects throw ClassCastException here.
      return compareDirectoriesFirst((File) obj1, (File) obj2);
    }

  }
