// Stand-in for the Baidu speech SDK (com.baidu.tts), which no registry serves. It has no speech
// engine and no licence server, so its licence check always refuses, whatever the keys, and
// initTts reports that it is not authorised.
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";

    private static final String TAG = "SpeechSynthesizer";
    private static final int ERROR_NOT_AUTHORISED = -1;
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private String appId;
    private String apiKey;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The secret key is dropped; the Baidu SDK keeps it with the api key for its licence check.
     */
    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Checks the licence for mode; there is no licence server, so the answer is always no. */
    public AuthInfo auth(TtsMode mode) {
        String error = "no licence for app " + appId + " / key " + apiKey + " (" + mode + ")";
        Log.w(TAG, error);
        return new AuthInfo(error);
    }

    /** Starts the engine for mode, which needs a licence auth never grants: an error code. */
    public int initTts(TtsMode mode) {
        Log.w(TAG, "initTts(" + mode + ") refused: not authorised");
        return ERROR_NOT_AUTHORISED;
    }

    /** Stores a synthesis parameter; returns 0. */
    public int setParam(String key, String value) {
        // Parameters are only stored here; the Baidu SDK applies them to the speech it
        // synthesizes.
        params.put(key, value);
        return 0;
    }
}
