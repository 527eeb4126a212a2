/*
 * Process-wide settings kept in mutable static fields with no instances. They cover the external
 * folder that the pager and rename code work in, file names, list selection state, display
 * preferences and the database location. Any class may change a field, and the new value lasts
 * until the process ends; the values here are only the starting defaults.
 */
package com.dalvivex.steamloco;

import android.graphics.Color;
import android.os.Environment;

class AppConstants {
	

	/**
	 * Evaluated once at class load: the external storage root plus "/com.dalvivex.steamloco",
	 * with no trailing slash. Callers add "/" themselves.
	 */
	public static String appFolder = Environment.getExternalStorageDirectory().getPath() + "/" + "com.dalvivex.steamloco" ;
	public static String imageFileName = "gotImg.jpg";
	public static String textFileName = "gotText.txt";
	public static boolean databaseCreated = false;

	// list view
	public static int  lastIndex = -1;
	public static FragFolder folder;
	/**
	 * Like lastIndex, this starts at -1, which cannot equal any list position of 0 or more.
	 */
	public static int selectedIndex = -1;

	// Preferences
	public static int backgroundColor = Color.BLACK;
	public static int imageWidth = 400;
	public static int alpha = 255;
	public static int columnCount = 3;
	public static int textColor = Color.WHITE;
	public static int titleColor = Color.BLACK;
	public static int titleSize = 18;
	public static int lineSpacing = 1;
	public static int highlightColor = Color.WHITE;
	public static int linkColor = Color.BLUE;
	public static String searchText = "";
	public static String filterText = "";
	public static String sortOrderText = "";
	public static String keyword ="";
	public static String tag = "";
	public static String barPosition = "bottom";
	public static String toolbarPosition = "bottom";
	public static String dateFormat = "MM/dd/yyyy";
	public static String itemName = "";
	public static String itemTitle = "";
	public static String sortMode = "casesort";
	
	// Database
	public static String packageSubPath = "/" + "com.dalvivex.steamloco" + "/";
	/**
	 * Gives "/data/data/com.dalvivex.steamloco/databases/", ending in a slash.
	 */
	public static String databasePath = "/data/data" + packageSubPath + "databases/";

}
