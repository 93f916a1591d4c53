// Stand-in for the Baidu speech SDK (com.baidu.tts), which no registry serves: online synthesis,
// or online with offline fallback.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    MIX
}
