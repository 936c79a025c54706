/*
 * Reads settings from the app's config.properties asset once, at the first lookup, and then serves
 * them by key.
 */
package com.ks.www;

import com.ks.basic.GezitechApplication;

import java.io.InputStreamReader;
import java.util.Properties;

public final class AppConfig {

    /**
     * Settings shipped with the app in assets/config.properties (SDK ids, API address, download address).
     */
    private static Properties values = null;

    public AppConfig() {
    }

    public static final boolean DEBUG = false;

    /**
     * A missing key gives "".
     */
    public static synchronized String getValue(String key) {
        // The file is loaded lazily under the class lock. If reading fails, the empty Properties
        // is kept and never reloaded, so every later lookup returns the default.
        if (values == null) {
            values = new Properties();
            try {
                InputStreamReader reader = new InputStreamReader(GezitechApplication.getContext().getAssets().open("config.properties"), "UTF-8");
                values.load(reader);
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values.getProperty(key, "");
    }

    /**
     * Looks up the "download.url" key, which is empty when the asset lacks it.
     */
    public static String getDownloadUrl() {
        return getValue("download.url");
    }
}
