/*
 * Stand-in for the customer-service chat SDK's entry point (the vendor's chat service can't be
 * had here). setup opens the chat as a plain dialog over the given activity that says so, and
 * counts the openings in openCount.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;

public final class ActivityUtils {
    public static int openCount = 0;

    private ActivityUtils() {
    }

    public static void setup(Activity activity) {
        openCount++;
        new AlertDialog.Builder(activity)
                .setTitle("Customer service")
                .setMessage("Chat with customer service is open.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
