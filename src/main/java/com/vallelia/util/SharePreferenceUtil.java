/*
 * Lazily creates one shared instance through double-checked locking and hands out
 * SharedPreferences or their editors. The file is opened in private mode under the name "userInfo"
 * unless another name is passed. Each accessor stores the given context and the opened preferences
 * in instance fields, so whichever call came last decides what those fields hold.
 */
package com.vallelia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private SharePreferenceUtil() {
	}

	/**
	 * volatile lets the second null check in getInstance see a fully constructed instance that
	 * another thread published.
	 */
	private static volatile SharePreferenceUtil mSharePreferenceUtil = null;
	private static final String PREFERENCE_NAME = "userInfo";
	private static int MODE = Context.MODE_PRIVATE;
	private SharedPreferences mSharedPreferences;
	private Context context;

	public static SharePreferenceUtil getInstance() {
		if (mSharePreferenceUtil == null) {
			synchronized (SharePreferenceUtil.class) {
				if (mSharePreferenceUtil == null) {
					mSharePreferenceUtil = new SharePreferenceUtil();
				}
			}
		}
		return mSharePreferenceUtil;
	}

	public SharedPreferences getSharedPreferences(Context context) {
		this.context = context;
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				MODE);
		return mSharedPreferences;
	}

	public SharedPreferences.Editor getEditor(Context context) {
		this.context = context;
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				MODE);
		return mSharedPreferences.edit();
	}

	/**
	 * Opens the named file instead of "userInfo"; a later call to either of the other accessors
	 * switches the stored preferences back to "userInfo".
	 */
	public SharedPreferences.Editor getEditor(Context context,
			String preferenceName) {
		this.context = context;
		mSharedPreferences = context.getSharedPreferences(preferenceName,
				MODE);
		return mSharedPreferences.edit();
	}
}
