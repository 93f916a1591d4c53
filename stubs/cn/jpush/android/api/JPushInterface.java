// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves. There is no push
// server: init makes a random registration id once, and the id and the stopped flag are kept in
// the app's SharedPreferences, as the real SDK keeps them across launches.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {
    private static final String PREFS = "cn.jpush.android";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String STOPPED = "push_stopped";

    public static synchronized void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(REGISTRATION_ID)) {
            // The id exists as soon as init returns, whereas JPush gets it from its server later,
            // so there getRegistrationID can still give "" for a while after init.
            String id = String.format("%016x", new SecureRandom().nextLong());
            prefs.edit().putString(REGISTRATION_ID, id).apply();
        }
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
