/*
 * Weex module whose only method, performClick, writes a debug log line.
 */
package com.galverix.merchant.web.module;

import android.util.Log;

import com.taobao.weex.common.WXModule;

public class RenderModule extends WXModule {
    public void performClick() {
        Log.d("Render", "Render");
    }

}
