// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves. It runs no JS: rendering
// logs the page and creates the registered modules, and callModuleMethod does what the page's JS
// bridge would, calling a module's @JSMethod / @WXModuleAnno method.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKInstance {
    private static final String TAG = "WXSDKInstance";

    private final Context context;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Logs the page and gives it a fresh instance of every registered module. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData) {
        if (!WXSDKEngine.isInitialized()) {
            Log.w(TAG, "WXSDKEngine.initialize has not been called");
        }
        Log.i(TAG, "render " + pageName + " url=" + url + " options=" + options + " data=" + jsonInitData);
        modules.clear();
        for (Map.Entry<String, Class<? extends WXModule>> entry : WXSDKEngine.modules().entrySet()) {
            try {
                // Every registered module is created at render time here, whereas Weex creates a
                // module instance the first time the page calls it.
                WXModule module = entry.getValue().getDeclaredConstructor().newInstance();
                module.mWXSDKInstance = this;
                modules.put(entry.getKey(), module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create module " + entry.getKey(), e);
            }
        }
    }

    /**
     * Calls the public method named method, annotated @JSMethod or @WXModuleAnno and taking
     * args.length parameters, on this page's module instance; returns its result.
     */
    public Object callModuleMethod(String module, String method, Object... args) {
        WXModule target = modules.get(module);
        if (target == null) {
            throw new IllegalArgumentException("Unknown module " + module);
        }
        Object[] params = args == null ? new Object[0] : args;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == params.length
                    && (m.isAnnotationPresent(JSMethod.class) || m.isAnnotationPresent(WXModuleAnno.class))) {
                try {
                    // The method runs on the caller's thread whatever uiThread or runOnUIThread
                    // says, unlike Weex, which posts such methods to the UI thread.
                    return m.invoke(target, params);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
        throw new IllegalArgumentException("Module " + module + " has no JS method " + method
                + " taking " + params.length + " arguments");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : modules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        // Only logs, unlike Weex, which passes the event to the page's JS listeners added through
        // its globalEvent module.
        Log.i(TAG, "global event " + eventName + " params=" + params);
    }

    public void onActivityDestroy() {
        modules.clear();
    }
}
