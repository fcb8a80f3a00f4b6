/*
 * Builds an error record for one named error, filling device, network, user and app details at
 * construction from utility classes, then lets callers add a description and extra key/value
 * pairs. The record can be passed to the error reporter or serialized to JSON with Gson. Four
 * inner objects hold these sections, and each is created lazily by its getter. Every setter
 * returns its own object, so calls chain. Gson's default naming keeps field names as written, so
 * the snake_case field names become the JSON keys.
 */
package com.tormedex.log.error;

import android.os.Build;

import com.google.gson.Gson;

import utils.UserManager;
import utils.DisplayUtils;
import utils.NetworkUtils;
import utils.VersionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.AppConfig;
import report.ErrorReporter;

public class DzErrorInfo implements Serializable {

    private Error error;
    private Os os;
    private User user;
    private App app;

    /**
     * Private so instances come only from newInstance. All sections are filled here, so device,
     * network and user values reflect the moment of creation, not the later report call. The OS
     * version is SDK_INT as a decimal string; for example, level 30 becomes "30".
     */
    private DzErrorInfo(String errorName) {
        getError().setName(errorName);
        getOs().setBrand(DisplayUtils.getBrand()).setManufacturer(DisplayUtils.getManufacturer())
                .setModel(DisplayUtils.getModel()).setNetType(NetworkUtils.getNetType(AppConfig.getContext())).setOs("android")
                .setOsVersion("" + android.os.Build.VERSION.SDK_INT);
        getUser().setUid(UserManager.getInstance().getUserId()).setProvince(UserManager.getInstance().getProvince("")).setArea(UserManager.getInstance().getArea(""));
        getApp().setName(DisplayUtils.getAppName(AppConfig.getContext())).setVersion(VersionUtils.getVersionName(AppConfig.getContext()))
                .setOriginChannel(DisplayUtils.getOriginChannel())
                .setCurrentChannel(DisplayUtils.getCurrentChannel(AppConfig.getContext()));

    }

    /**
     * Returns the same App on every call, so the chained setters in the constructor fill one
     * object.
     */
    private App getApp() {
        if (app == null) {
            app = new App();
        }
        return app;
    }

    private Os getOs() {
        if (os == null) {
            os = new Os();
        }
        return os;
    }

    private User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public static DzErrorInfo newInstance(String errorName) {
        return new DzErrorInfo(errorName);
    }

    /**
     * Delegates to Error; a key already present is overwritten, because HashMap.put replaces the
     * earlier value.
     */
    public DzErrorInfo addExtendParam(String key, String value) {
        getError().addExtendParam(key, value);
        return this;
    }

    public DzErrorInfo addExtendParams(Map<String, String> map) {
        getError().addExtendParams(map);
        return this;
    }

    /**
     * Public, unlike the other section getters, so callers can reach the Error fields directly.
     */
    public Error getError() {
        if (error == null) {
            error = new Error();
        }
        return error;
    }

    /**
     * Hands this whole object to the ErrorReporter singleton; the record should be complete before
     * this call.
     */
    public void report() {
        ErrorReporter.getInstance().report(this);
    }

    public DzErrorInfo setErrorDes(String des) {
        getError().setDes(des);
        return this;
    }

    /**
     * Creates a new Gson on each call; by Gson's default, null fields are omitted, so an error
     * with no extras has no extend_map key.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public class Error implements Serializable {
        private String name;
        private String des;
        /**
         * Stays null until the first extra parameter is added.
         */
        private HashMap<String, String> extend_map;

        public Error addExtendParam(String key, String value) {
            if (extend_map == null) {
                extend_map = new HashMap<String, String>();
            }
            extend_map.put(key, value);

            return this;
        }

        /**
         * HashMap.putAll throws NullPointerException on a null map, and any entries with existing
         * keys replace the earlier values.
         */
        public Error addExtendParams(Map<String, String> map) {
            if (extend_map == null) {
                extend_map = new HashMap<String, String>();
            }
            extend_map.putAll(map);
            return this;
        }

        public Error setDes(String des) {
            this.des = des;
            return this;
        }

        public Error setName(String name) {
            this.name = name;
            return this;
        }

    }

    /**
     * Holds the device section: network type, the fixed "android" name, SDK level, brand,
     * manufacturer and model.
     */
    public class Os implements Serializable {
        private String net_type;
        private String os;
        private String os_version;
        private String brand;
        private String manufacturer;
        private String model;

        /**
         * Private, so only the enclosing class creates this section.
         */
        private Os() {}

        public Os setNetType(String net_type) {
            this.net_type = net_type;
            return this;
        }

        public Os setOs(String os) {
            this.os = os;
            return this;
        }

        public Os setOsVersion(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public Os setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Os setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Os setModel(String model) {
            this.model = model;
            return this;
        }
    }

    /**
     * Holds the user id, province and area read from UserManager.
     */
    public class User implements Serializable {
        private String uid;
        private String province;
        private String area;

        private User() {}

        public User setArea(String area) {
            this.area = area;
            return this;
        }

        public User setProvince(String province) {
            this.province = province;
            return this;
        }

        public User setUid(String uid) {
            this.uid = uid;
            return this;
        }

    }

    /**
     * Holds the app name, version name and the origin and current channels.
     */
    public class App implements Serializable {
        private String name;
        private String version;
        private String origin_channel;
        private String current_channel;

        private App() {}

        public App setCurrentChannel(String current_channel) {
            this.current_channel = current_channel;
            return this;
        }

        public App setName(String name) {
            this.name = name;
            return this;
        }

        public App setOriginChannel(String origin_channel) {
            this.origin_channel = origin_channel;
            return this;
        }

        public App setVersion(String version) {
            this.version = version;
            return this;
        }


    }
}
