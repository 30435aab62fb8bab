/*
 * Lets the web app register a callback with the onStaticBroadcast action, then sends each intent
 * given to handleStaticBroadcast to that callback as a JSON object of its extras. execute must run
 * first, since it stores the callback and hands this instance to BarcodeReceiver.
 */
package com.valbera.cordova.plugin.intent;

import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cordova plugin that hands BarcodeReceiver's broadcasts to the web app.
 */
public class IntentShim extends CordovaPlugin {
    /**
     * Only the latest registration is kept; a repeat onStaticBroadcast call replaces it.
     */
    private CallbackContext webAppCallback;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!action.equals("onStaticBroadcast")) {
            return false;
        }
        webAppCallback = callbackContext;
        BarcodeReceiver.setIntentShimInstance(this);
        return true;
    }

    /** Sends all the intent's extras to the web app as one JSON object. */
    public void handleStaticBroadcast(Intent intent) {
        Map<String, Object> extras = new HashMap<>();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.put(key, bundle.get(key));
            }
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(extras));
        // Keeps the callback open so each later broadcast can send another result on it.
        result.setKeepCallback(true);
        webAppCallback.sendPluginResult(result);
    }
}
