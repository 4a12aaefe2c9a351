/*
 * Typed static accessors over the shared PreferenceHelper store, one key per setting, with each
 * getter supplying the default used when nothing has been stored yet. Writes go through putInt or
 * putBoolean, which commit at once, so a read right after a setter returns the new value.
 */
package com.selvovel.glass3.appstore.settings;

public class AppSettings
{
    private static final String KEY_INSTALL_VERSION = "key_install_version";
    private static final String KEY_BRIGHTNESS = "key_brightness";
    private static final String KEY_AUTO_BRIGHTNESS = "key_auto_brightness";
    private static final String KEY_SYNC_SCREEN = "key_sync_screen";
    private static final String KEY_SCREEN_ALWAYS_ON = "key_screen_always_on";
    private static final String KEY_INDICATOR_LIGHT = "key_indicator_light";
    private static final String KEY_HIDE_PROMPT_SETTING = "key_hide_prompt_setting";

    /**
     * Returned by getBrightness before any value is saved; setBrightness stores whatever int it is
     * given, with no range check.
     */
    private static final int DEF_BRIGHTNESS = 60;

    /**
     * Always writes 57, so the next getInstallVersion returns 57 and the storage wipe in
     * startConnection is skipped from then on.
     */
    public static void setInstallVersion()
    {
        PreferenceHelper.getInstance().putInt(KEY_INSTALL_VERSION, 57);
    }

    public static int getInstallVersion()
    {
        // Returns 0 on a first install, which never equals 57 and so always triggers the wipe.
        return PreferenceHelper.getInstance().getInt(KEY_INSTALL_VERSION, 0);
    }

    /**
     * 设置亮度
     * @param brightness
     */
    public static void setBrightness(int brightness)
    {
        PreferenceHelper.getInstance().putInt(KEY_BRIGHTNESS, brightness);
    }

    /**
     * 获取亮度
     * @return
     */
    public static int getBrightness()
    {
        return PreferenceHelper.getInstance().getInt(KEY_BRIGHTNESS, DEF_BRIGHTNESS);
    }

    /**
     * 设置是否自动亮度
     * @param autoBrightness
     */
    public static void setAutoBrightness(boolean autoBrightness)
    {
        PreferenceHelper.getInstance().putBoolean(KEY_AUTO_BRIGHTNESS, autoBrightness);
    }

    /**
     * 判断是否自动亮度
     * @return
     */
    public static boolean isAutoBrightness()
    {
        // Auto brightness defaults to on, while sync screen and screen always on default to off
        // and the indicator light defaults to on.
        return PreferenceHelper.getInstance().getBoolean(KEY_AUTO_BRIGHTNESS, true);
    }

    /**
     * 设置是否同步屏幕
     * @param syncScreen
     */
    public static void setSyncScreen(boolean syncScreen)
    {
        PreferenceHelper.getInstance().putBoolean(KEY_SYNC_SCREEN, syncScreen);
    }

    /**
     * 判断是否同步屏幕
     * @return
     */
    public static boolean isSyncScreen()
    {
        return PreferenceHelper.getInstance().getBoolean(KEY_SYNC_SCREEN, false);
    }

    /**
     * 设置是否屏幕常亮
     * @param alwaysOn
     */
    public static void setScreenAlwaysOn(boolean alwaysOn)
    {
        PreferenceHelper.getInstance().putBoolean(KEY_SCREEN_ALWAYS_ON, alwaysOn);
    }

    /**
     * 判断是否屏幕常亮
     * @return
     */
    public static boolean isScreenAlwaysOn()
    {
        return PreferenceHelper.getInstance().getBoolean(KEY_SCREEN_ALWAYS_ON, false);
    }

    /**
     * 设置指示灯是否开启
     *
     * @param indicatorLight
     */
    public static void setIndicatorLight(boolean indicatorLight)
    {
        PreferenceHelper.getInstance().putBoolean(KEY_INDICATOR_LIGHT, indicatorLight);
    }

    /**
     * 判断指示灯是否开启
     *
     * @return
     */
    public static boolean isIndicatorLight()
    {
        return PreferenceHelper.getInstance().getBoolean(KEY_INDICATOR_LIGHT, true);
    }

    /**
     * One-way flag: it can only be set to true and nothing here clears it; isHidePromptSetting
     * reads false until it is set.
     */
    public static void setHidePromptSetting()
    {
        PreferenceHelper.getInstance().putBoolean(KEY_HIDE_PROMPT_SETTING, true);
    }

    public static boolean isHidePromptSetting()
    {
        return PreferenceHelper.getInstance().getBoolean(KEY_HIDE_PROMPT_SETTING, false);
    }
}
