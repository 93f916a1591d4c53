// Stand-in for the Weex SDK (com.taobao.weex), which no registry serves: a callback into the
// page's JS; invoke answers once, invokeAndKeepAlive leaves the callback usable again.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
