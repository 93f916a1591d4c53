// Stand-in for the ARouter library (com.alibaba.android.arouter), which no registry serves: a
// route path with the extras to hand to the activity it resolves to.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Starts the activity routed at this path; always returns null. */
    public Object navigation() {
        return ARouter.getInstance().navigation(path, extras);
    }
}
