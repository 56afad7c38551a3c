/*
 * String keys for saving the display list and its bundle in preferences.
 */
package wll.imgselector;

/**
 * 用于ShardPreferences中使用到的key
 * 
 */
public interface SharedPreferencesKey {
	public static final String DISPLAY_LIST_BUNDLE = "display_list_bundle";
	public static final String DISPLAY_LIST = "display_list";
}
