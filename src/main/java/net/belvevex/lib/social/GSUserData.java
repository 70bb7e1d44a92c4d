/*
 * Process-wide singleton that stores and reads strings, booleans and ints in the SharedPreferences
 * file named by PREFS_NAME. init must run before any save or load call, since both the preferences
 * and the shared editor are created there.
 */
package net.belvevex.lib.social;

import android.content.Context;
import android.content.SharedPreferences;

public class GSUserData {

	private static final String PREFS_NAME = "GAME_DATA";
	private SharedPreferences mSettings;
	private SharedPreferences.Editor mEditor;

	private static GSUserData INSTANCE;

	private GSUserData() {}

	public static synchronized GSUserData getInstance() {

		if (INSTANCE == null) {
			INSTANCE = new GSUserData();
		}

		return INSTANCE;
	}

	/**
	 * Only the first call creates the preferences and editor; later calls with another context
	 * keep the first ones.
	 */
	public synchronized void init(Context pContext) {
		if (mSettings == null) {
			mSettings = pContext.getSharedPreferences(PREFS_NAME, 0);
			mEditor = mSettings.edit();
		}
	}

	/**
	 * Each save commits at once through the single shared editor, writing to disk synchronously.
	 */
	public void saveString(String pKey, String pValue) {
		mEditor.putString(pKey, pValue);
		mEditor.commit();
	}

	public void saveBool(String pKey, Boolean pValue) {
		mEditor.putBoolean(pKey, pValue);
		mEditor.commit();
	}

	public void saveInt(String pKey, int pValue) {
		mEditor.putInt(pKey, pValue);
		mEditor.commit();
	}

	/**
	 * The default is returned when the key is absent.
	 */
	public String loadString(String pKey, String pDefault) {
		return mSettings.getString(pKey, pDefault);
	}

	public Boolean loadBool(String pKey, Boolean pDefault) {
		return mSettings.getBoolean(pKey, pDefault);

	}

	public int loadInt(String pKey, int pDefault) {
		return mSettings.getInt(pKey, pDefault);
	}
}
