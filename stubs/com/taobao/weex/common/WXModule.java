// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves: the base of native
// modules, one instance per rendered page, told of the activity's results.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/**
 * Weex's WXModule also receives the activity lifecycle calls (create, start, pause, resume, stop,
 * destroy), which this stub lacks.
 */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
