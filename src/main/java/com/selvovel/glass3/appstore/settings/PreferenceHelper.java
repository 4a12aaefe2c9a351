/*
 * Lazily created singleton wrapping the app's "main_preference" SharedPreferences in private mode.
 * The first getInstance call builds it from BaseApplication's instance, which must therefore
 * already exist, and every later call reuses that object. Puts commit synchronously, and gets
 * return the caller's default for a missing key.
 */
package com.selvovel.glass3.appstore.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvovel.glass3.appstore.BaseApplication;

public class PreferenceHelper
{
    private SharedPreferences preferences;
    private static PreferenceHelper instance;

    /**
     * 获取单例实例
     *
     * @return
     */
    public static PreferenceHelper getInstance()
    {
        if(null == instance)
        {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private PreferenceHelper()
    {
        preferences = BaseApplication.getInstance().getSharedPreferences("main_preference", Context.MODE_PRIVATE);
    }

    /**
     * 设置存放的值
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit writes to storage before returning, so the value is persisted by the time the
        // setter returns.
        editor.commit();
    }

    /**
     * 设置存放的值
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取存放的值
     *
     * @param key
     * @param defValue
     */
    public int getInt(String key, int defValue)
    {
        return preferences.getInt(key, defValue);
    }

    /**
     * 获取存放的值
     *
     * @param key
     * @param defValue
     */
    public boolean getBoolean(String key, boolean defValue)
    {
        return preferences.getBoolean(key, defValue);
    }

}
