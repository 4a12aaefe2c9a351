/*
 * Stores app state in five private SharedPreferences files: logged-in user fields, server feature
 * switches, username-type strings, conference-mode switches and general settings. Each getter
 * reads with a fixed default. All writes go through apply, so the in-memory value changes at once
 * while the disk write happens in the background. getSwitches and getConfModeSwitches rebuild
 * their beans by turning the stored entries into a Gson JsonObject, so stored key names must match
 * the bean's field names.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.ServerBean;
import com.ralnoren.khbnew.ui.my_all.bean.MesNotifyBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.Map;

/**
 * 本地保存（SharedPreferences）：用户信息、服务器开关、服务器地址、本地设置
 */
public class SpUtils {
    /**
     * Keeping each group in its own file stops getAll in the switch getters from seeing unrelated
     * keys such as the token.
     */
    private static final String USER = "user_info";
    private static final String SWITCHES = "switches";
    private static final String USERNAME_TYPE = "username_type";
    private static final String CONF_MODE = "conf_mode_switches";
    private static final String SETTING = "setting";

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String name, String key, String def) {
        return sp(context, name).getString(key, def);
    }

    private static void put(Context context, String name, String key, String value) {
        // apply returns before the value is on disk, but a later read in this process already sees
        // the new value.
        sp(context, name).edit().putString(key, value).apply();
    }

    /* ---------- 用户信息 ---------- */

    /** 未登录时为 "" */
    public static String getToken(Context context) {
        return get(context, USER, "token", "");
    }

    public static void clearToken(Context context) {
        // Removing the key makes getToken fall back to its empty default; all other user fields
        // stay.
        sp(context, USER).edit().remove("token").apply();
    }

    public static void saveUserInfo(Context context, Map<String, String> map) {
        SharedPreferences.Editor editor = sp(context, USER).edit();
        // All entries go into one editor and land in a single apply. A null value removes its key,
        // because putString with null acts as remove.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void saveUserInfo(Context context, String key, String value) {
        put(context, USER, key, value);
    }

    public static void saveUserInfo(Context context, String key, int value) {
        // Use this overload for is_owner: getUserInfo reads it with getInt, which throws if it was
        // stored as a string.
        sp(context, USER).edit().putInt(key, value).apply();
    }

    /** 由保存的各项拼回；selfConf、confName 对应 self_conf、conf_name */
    public static UserInfoBean getUserInfo(Context context) {
        // Each field falls back to an empty string, or to 0 for is_owner. A fresh install
        // therefore gives a bean full of empty values rather than nulls.
        SharedPreferences sp = sp(context, USER);
        UserInfoBean bean = new UserInfoBean();
        bean.setUid(sp.getString("uid", ""));
        bean.setMobile(sp.getString("mobile", ""));
        bean.setNickname(sp.getString("nickname", ""));
        bean.setUsername(sp.getString("username", ""));
        bean.setEmail(sp.getString("email", ""));
        bean.setAvatar(sp.getString("avatar", ""));
        bean.setSelf_conf(sp.getString("selfConf", ""));
        bean.setConf_name(sp.getString("confName", ""));
        bean.setPosition(sp.getString("position", ""));
        bean.setCompany_serial(sp.getString("company_serial", ""));
        bean.setUserSig(sp.getString("userSig", ""));
        // The company fields are flat keys in the same file and are packed into a single company
        // object here.
        UserInfoBean.CompanyListBean company = new UserInfoBean.CompanyListBean();
        company.setCompany_conf(sp.getString("company_conf", ""));
        company.setNormal_password(sp.getString("normal_password", ""));
        company.setCompany_name(sp.getString("company_name", ""));
        company.setRole(sp.getString("role", ""));
        company.setIs_pay(sp.getString("is_pay", ""));
        company.setCompany_id(sp.getString("company_id", ""));
        company.setIs_owner(sp.getInt("is_owner", 0));
        bean.setCompany_list(company);
        return bean;
    }

    /* ---------- 服务器开关 ---------- */

    public static void saveSwitches(Context context, Map<String, Boolean> map) {
        SharedPreferences.Editor editor = sp(context, SWITCHES).edit();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            // A null switch value is stored as false.
            editor.putBoolean(entry.getKey(), entry.getValue() != null && entry.getValue());
        }
        editor.apply();
    }

    public static void saveUserNameType(Context context, Map<String, String> map) {
        saveStrings(context, USERNAME_TYPE, map);
    }

    /**
     * Used by saveUserNameType. It writes only strings, which getSwitches relies on when it casts
     * username_type entries to String.
     */
    private static void saveStrings(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = sp(context, name).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** 由保存的开关拼回；addressbook_show、invitation 两组总不为 null */
    public static CloudVersionBean.DataBean.SwitchesBean getSwitches(Context context) {
        JsonObject json = new JsonObject();
        JsonObject addressbook = new JsonObject();
        JsonObject invitation = new JsonObject();
        // Each key is routed by its prefix, and the text after the prefix becomes the nested key.
        // For example, invitation_email becomes email inside invitation. Keys starting with
        // addressbook_show go into the addressbook_show object the same way, and all other keys
        // stay top-level.
        for (Map.Entry<String, ?> entry : sp(context, SWITCHES).getAll().entrySet()) {
            String key = entry.getKey();
            // Any stored value that is not Boolean.TRUE reads as false.
            boolean value = Boolean.TRUE.equals(entry.getValue());
            if (key.startsWith("addressbook_show")) {
                addressbook.addProperty(key.substring("addressbook_show".length()), value);
            } else if (key.startsWith("invitation_")) {
                invitation.addProperty(key.substring("invitation_".length()), value);
            } else {
                json.addProperty(key, value);
            }
        }
        // Username-type strings are added after the switches, so a string with the same top-level
        // key replaces the boolean.
        for (Map.Entry<String, ?> entry : sp(context, USERNAME_TYPE).getAll().entrySet()) {
            json.addProperty(entry.getKey(), (String) entry.getValue());
        }
        // The two nested objects are added last, so they are always present even when empty and
        // replace any flat key of the same name.
        json.add("addressbook_show", addressbook);
        json.add("invitation", invitation);
        // Gson fills the fields that match a key and ignores keys with no matching field. Fields
        // with no key are left as the bean's defaults.
        return new Gson().fromJson(json, CloudVersionBean.DataBean.SwitchesBean.class);
    }

    public static void saveConfModeSwitches(Context context, Map<String, Boolean> map) {
        // Kept in its own file, apart from the server switches, with null values saved as false.
        SharedPreferences.Editor editor = sp(context, CONF_MODE).edit();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            editor.putBoolean(entry.getKey(), entry.getValue() != null && entry.getValue());
        }
        editor.apply();
    }

    public static CloudVersionBean.DataBean.ConfModeSwitchesBean getConfModeSwitches(Context context) {
        JsonObject json = new JsonObject();
        // Every entry in the file becomes a boolean property, and non-Boolean values read as
        // false.
        for (Map.Entry<String, ?> entry : sp(context, CONF_MODE).getAll().entrySet()) {
            json.addProperty(entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
        }
        return new Gson().fromJson(json, CloudVersionBean.DataBean.ConfModeSwitchesBean.class);
    }

    public static String getcloudversion(Context context) {
        return get(context, SETTING, "cloudversion", "");
    }

    public static void savecloudversion(Context context, String version) {
        put(context, SETTING, "cloudversion", version);
    }

    public static void savewebFileUrl(Context context, String webFileUrl) {
        put(context, SETTING, "webFileUrl", webFileUrl);
    }

    /* ---------- 服务器地址 ---------- */

    public static String getMainUrl(Context context) {
        return get(context, SETTING, "mainUrl", "");
    }

    public static void saveMainUrl(Context context, String mainUrl) {
        put(context, SETTING, "mainUrl", mainUrl);
    }

    /** "http://" 或 "https://" */
    public static String getHttp(Context context) {
        // Defaults to plain http when no scheme has been saved.
        return get(context, SETTING, "http", "http://");
    }

    public static void saveHttp(Context context, String http) {
        put(context, SETTING, "http", http);
    }

    public static void saverServerPort(Context context, String serverUrl, String port) {
        // Host and port are written in one edit so they always change together.
        sp(context, SETTING).edit().putString("serverUrl", serverUrl).putString("port", port).apply();
    }

    public static ServerBean getServerPort(Context context) {
        // Either part is an empty string if it was never saved.
        return new ServerBean(get(context, SETTING, "serverUrl", ""), get(context, SETTING, "port", ""));
    }

    /** 云服务器（true）或私有服务器 */
    public static boolean getCloudServer(Context context) {
        // Stays false, meaning a private server, until setCloudServer is called.
        return sp(context, SETTING).getBoolean("cloudServer", false);
    }

    public static void setCloudServer(Context context, boolean cloudServer) {
        sp(context, SETTING).edit().putBoolean("cloudServer", cloudServer).apply();
    }

    public static String getCounty(Context context) {
        return get(context, SETTING, "county", "");
    }

    public static void setCounty(Context context, String county) {
        put(context, SETTING, "county", county);
    }

    /* ---------- 本地设置 ---------- */

    public static String getAccountNumber(Context context) {
        return get(context, SETTING, "accountNumber", "");
    }

    public static void saveAccountNumber(Context context, String account) {
        put(context, SETTING, "accountNumber", account);
    }

    /** "" 跟随系统，zh_CN、zh_TW、en */
    public static String getLocalLanguage(Context context) {
        // TextUtils.switchLanguage writes this key when asked to save. Any value it does not
        // recognise falls back to the system locale there.
        return get(context, SETTING, "localLanguage", "");
    }

    public static void saveLocalLanguage(Context context, String language) {
        put(context, SETTING, "localLanguage", language);
    }

    /** 会中硬件编码 */
    public static boolean getBianMaSetting(Context context) {
        return sp(context, SETTING).getBoolean("bianma", false);
    }

    public static void setBianMaSetting(Context context, boolean bianma) {
        sp(context, SETTING).edit().putBoolean("bianma", bianma).apply();
    }

    public static void saveLocalContact(Context context, String contact) {
        put(context, SETTING, "localContact", contact);
    }

    public static void saveMesNotify(Context context, boolean mesNotify, boolean shake, boolean voice, boolean showContact) {
        // All four flags are written in one edit and one apply.
        sp(context, SETTING).edit().putBoolean("mesNotify", mesNotify).putBoolean("shake", shake)
                .putBoolean("voice", voice).putBoolean("showContact", showContact).apply();
    }

    public static MesNotifyBean getMesNotify(Context context) {
        SharedPreferences sp = sp(context, SETTING);
        MesNotifyBean bean = new MesNotifyBean();
        // Every flag defaults to true, so notifications, vibration, sound and contact display are
        // on before the user saves anything.
        bean.setMesNotify(sp.getBoolean("mesNotify", true));
        bean.setShake(sp.getBoolean("shake", true));
        bean.setVoice(sp.getBoolean("voice", true));
        bean.setShowContact(sp.getBoolean("showContact", true));
        return bean;
    }
}
