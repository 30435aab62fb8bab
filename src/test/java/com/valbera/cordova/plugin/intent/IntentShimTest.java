/*
 * Checks under Robolectric that an unknown action is refused, and that after onStaticBroadcast
 * registers a callback, a sent broadcast reaches it as a kept OK result whose JSON holds the
 * extras.
 */
package com.valbera.cordova.plugin.intent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentShimTest {
    @Test
    public void scanReachesTheWebApp() throws Exception {
        // One-slot array, because the anonymous callback can only capture effectively final locals
        // but must still store the result.
        PluginResult[] sent = new PluginResult[1];
        IntentShim shim = new IntentShim();
        assertFalse(shim.execute("scan", "[]", null));
        assertTrue(shim.execute("onStaticBroadcast", "[]", new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                sent[0] = result;
            }
        }));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.example.mots.BARCODE").putExtra("code", "42").putExtra("n", 2));
        // Broadcasts are delivered on the main looper, so it must run until idle before the result
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getStatus gives an int, so the enum's ordinal is compared.
        assertEquals(PluginResult.Status.OK.ordinal(), sent[0].getStatus());
        assertTrue(sent[0].getKeepCallback());
        JSONObject extras = new JSONObject(sent[0].getMessage());
        assertEquals("42", extras.get("code"));
        assertEquals(2, extras.get("n"));
    }
}
