// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. It runs no JS: it keeps
// the application and the name -> class registry of native modules that WXSDKInstance uses.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new LinkedHashMap<>();
    private static Application application;

    public static void initialize(Application app) {
        // Only stores the application, unlike Weex, which also starts its JS framework here.
        application = app;
    }

    /** Registers (or replaces) the module class under name; false if either is missing. */
    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || name.isEmpty() || moduleClass == null) {
            return false;
        }
        synchronized (MODULES) {
            MODULES.put(name, moduleClass);
        }
        return true;
    }

    static boolean isInitialized() {
        return application != null;
    }

    static Map<String, Class<? extends WXModule>> modules() {
        synchronized (MODULES) {
            return new LinkedHashMap<>(MODULES);
        }
    }
}
