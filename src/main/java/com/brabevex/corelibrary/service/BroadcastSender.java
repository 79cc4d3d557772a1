/*
 * Sends app broadcasts whose action is a caller-chosen path string; services read that path from
 * the intent extra named by broadcastPathKey.
 */
package com.brabevex.corelibrary.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BroadcastSender {

    static public String broadcastPathKey = "com.brabevex.broadcast_path";

    static public void sendBroadcast(final Context context,
                                     final String path) {
        context.sendBroadcast(new Intent(path));
    }

    static public void sendBroadcastWithExtras(final Context context,
                                               final String path,
                                               final Bundle extras) {
        final Intent intent = new Intent(path);
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
