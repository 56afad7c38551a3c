/*
 * String keys for passing crop mode, the selection limit, returned data and a debug flag through
 * intents or bundles.
 */
package wll.imgselector;

/**
 * 用于intent或者bundle中传值需要用到的key的表
 * 
 */
public interface TransBundleKey {
	public static final String IS_CROP = "is_crop";
	public static final String MAX_SELECTION = "max_selection";
	public static final String RETURN_DATA = "return_data";
	public static final String IS_DEBUG = "isdebug";
}
