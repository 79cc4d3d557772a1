/*
 * Turns app-wide broadcasts into work for one WokBaseActivity. Most actions become a message on
 * the owner's handler, with a fixed what code and the intent's payload. The image-cache and
 * onboarding actions call owner methods directly instead. The two Wi-Fi actions read and write the
 * owner's shared isOnline flag. MyFirebaseMessagingService sends notification_received and
 * token_updated.
 */
package com.brabevex.wiki.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;

import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.util.ConnectionUtils;

import java.io.Serializable;

class EventReceiver extends BroadcastReceiver {

    final WokBaseActivity __owner;

    EventReceiver(WokBaseActivity _owner) {
        this.__owner = _owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored, because switching on a null string would throw a
        // NullPointerException.
        if (intent != null && intent.getAction() != null) {
            Message _msg;
            switch (intent.getAction()) {
                case "notification_received":
                    Bundle _bundle = intent.getExtras();

                    // Code 1 carries the push's whole extras bundle, which is null when the intent
                    // has no extras.
                    _msg = __owner.handler.obtainMessage(1);
                    _msg.setData(_bundle);
                    __owner.handler.sendMessage(_msg);
                    break;

                case "token_updated":
                    String _refreshedToken = intent.getStringExtra("fcm_refreshed_token");

                    // Code 101 carries the refreshed token as obj, or null when the extra is
                    // absent.
                    _msg = __owner.handler.obtainMessage(101, _refreshedToken);
                    __owner.handler.sendMessage(_msg);
                    break;

                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case WifiManager.WIFI_STATE_CHANGED_ACTION:

                    // Only an offline-to-online change sends code 10. For example, isOnline false
                    // with a network now available sets the flag and sends 10 once; a second
                    // broadcast while still online only refreshes the flag.
                    if (!__owner.isOnline) {
                        if (ConnectionUtils.isNetworkAvailable(__owner)) {
                            __owner.isOnline = true;
                            __owner.handler.sendEmptyMessage(10);
                        } else {
                            __owner.isOnline = ConnectionUtils.isNetworkAvailable(__owner);
                        }
                    } else {
                        __owner.isOnline = ConnectionUtils.isNetworkAvailable(__owner);
                    }

                    break;
                case "com.brabevex.wiki.avatar_upload_finished":
                    String _url = intent.getStringExtra("avatar_url");

                    _msg = __owner.handler.obtainMessage(111, _url);
                    __owner.handler.sendMessage(_msg);
                    break;
                case "com.brabevex.wiki.awards_download_finished":
                    __owner.handler.sendEmptyMessage(1000);
                    break;
                case "com.brabevex.wiki.image_cache_msg":
                    // The status falls back to -1 when the extra is missing, and the item is cast
                    // to WikiUnit, so any other serializable type throws ClassCastException here.
                    int _status = intent.getIntExtra("caching_status", -1);
                    WikiUnit _cachedItem = (WikiUnit) intent.getSerializableExtra("caching_item");

                    __owner.onUnitSelected(_status, _cachedItem);
                    break;
                case "com.brabevex.wiki.nw_registered":
                    Serializable _user = intent.getSerializableExtra("user");

                    // sendToTarget posts to the same handler, just as sendMessage does above.
                    __owner.handler.obtainMessage(1001, _user).sendToTarget();
                    break;
                case "com.brabevex.wiki.snap_msg_sent":
                    Serializable _args = intent.getSerializableExtra("com.brabevex.wiki.snap_msg_sent");
                    __owner.handler.obtainMessage(1010, _args).sendToTarget();
                    break;
                case "com.brabevex.wiki.onboarding_fetched":
                    __owner.redirectToOnBoarding();
                    break;
                default:

                    break;
            }
        }
    }

}
