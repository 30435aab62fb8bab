package com.valbera.cordova.plugin.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Static broadcast receiver that forwards received broadcasts
 * to the registered IntentShim instance.
 */
public class BarcodeReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "BarcodeReceiver";
    /**
     * Holds one instance for the whole process; null until registered, and each later registration
     * replaces the previous one.
     */
    private static IntentShim intentShimInstance = null;

    /**
     * Set the IntentShim instance that should handle broadcasts.
     */
    public static void setIntentShimInstance(IntentShim instance) {
        intentShimInstance = instance;
        Log.d(LOG_TAG, "IntentShim instance registered");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "Broadcast received: " + intent.getAction());

        // Broadcasts that arrive before an instance is registered are logged and dropped, not
        // queued for later delivery.
        if (intentShimInstance != null) {
            // Forward the broadcast to the active IntentShim instance
            intentShimInstance.handleStaticBroadcast(intent);
        } else {
            Log.w(LOG_TAG, "IntentShim instance not available, broadcast ignored. " +
                "Make sure the Cordova app has fully loaded.");
        }
    }
}
