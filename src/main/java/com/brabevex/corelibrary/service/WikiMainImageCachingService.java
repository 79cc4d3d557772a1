/*
 * Looks up each queued wiki unit's lead image through the Wikipedia pageimages query and writes
 * the returned URL, size and file name into the unit. Units enter a static thread-safe queue
 * through addUnit; onHandleIntent raises the caching flag and calls loadNext, which polls one
 * unit, fetches its JSON synchronously, lets parseThumbnail update it, broadcasts its status and
 * recurses until the queue is empty. The caching flag stays raised until the service is destroyed,
 * since finishCaching only logs.
 */
package com.brabevex.corelibrary.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import app.resources.ColorResourceIds;
import app.resources.DrawableIds;
import app.resources.StringResources;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import logging.core.Logger;

import okhttp3.Call;
import okhttp3.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class WikiMainImageCachingService extends IntentService {

    /**
     * ConcurrentLinkedQueue lets addUnit run on any thread while the worker thread polls.
     */
    private final static Queue<WikiUnit> pendingUnits = new ConcurrentLinkedQueue<>();
    /**
     * Arguments fill the placeholders in order: language code, encoded title, then the pixel width
     * for pithumbsize.
     */
    private static final String urlTemplate = "http://%1s.wikipedia.org/w/api.php?action=query&titles=%2s&prop=pageimages&format=json&pithumbsize=%3d";

    private static boolean caching;
    private Call request;
    private String broadcastPath;

    public WikiMainImageCachingService() {
        super("WikiMainImageCachingService");
    }

    private WikiUnit parseThumbnail(WikiUnit unit, String data) {
        try {
            JSONObject thumb = null;
            if (data != null) {
                String imgUrl;
                final JSONObject jsonObject = new JSONObject(data);
                final JSONObject queryJSON = jsonObject.getJSONObject("query");
                final JSONObject pageJSON = queryJSON.getJSONObject("pages");
                // The loop takes the first page object with a non-null thumbnail, in the order
                // keys() yields them, and ignores the rest.
                Iterator<String> iterator = pageJSON.keys();
                while (iterator.hasNext()) {
                    String currentKey = iterator.next();
                    if ((pageJSON.get(currentKey) instanceof JSONObject)
                            && !((JSONObject) pageJSON.get(currentKey)).isNull("thumbnail")) {

                        thumb = ((JSONObject) pageJSON.get(currentKey)).getJSONObject("thumbnail");
                        break;
                    }
                }
                if (thumb != null) {
                    // getString throws JSONException when source is absent; this happens before
                    // any change, so the catch below only logs and the unit is returned as it was.
                    imgUrl = thumb.getString("source");
                    unit.setIcon(imgUrl);
                    unit.setThumbnail(imgUrl);
                    // ImageInfo is created on demand so the optional width, height and pageimage
                    // values below each fill in only when present.
                    if (unit.getImageInfo() == null) {
                        unit.setImageInfo(new ImageInfo());
                    }
                    if (!thumb.isNull("width")) {
                        unit.getImageInfo().setWidth(thumb.getInt("width"));
                    }
                    if (!thumb.isNull("height")) {
                        unit.getImageInfo().setHeight(thumb.getInt("height"));
                    }
                    if (!thumb.isNull("pageimage")) {
                        unit.getImageInfo().setName(thumb.getString("pageimage"));
                    }
                    // Status becomes 3 when an icon is set and -1 otherwise; when no page has a
                    // thumbnail the status is left untouched.
                    if (unit.getIcon() != null) {
                        unit.setLoadingStatus(3);
                    } else {
                        unit.setLoadingStatus(-1);
                    }
                }
            } else {
                Logger.error("Date is Null!");
            }
        } catch (JSONException e) {
            Logger.error("Json parsing failure!");
        }
        // The unit is updated in place; the returned object is the same one passed in.
        return unit;
    }

    private <T extends WikiUnit> void loadNext(final int imageWidth) {
        // A width of -1 means the intent lacked image_width, and the queue is then left as it is.
        if (pendingUnits.isEmpty() || imageWidth == -1) {
            finishCaching();
        } else {
            final WikiUnit unit = pendingUnits.poll();

            String unitName;
            try {
                // URLEncoder produces form encoding, turning spaces into +; replacing them with
                // %20 keeps titles intact in the query, so "New York" becomes New%20York.
                unitName = URLEncoder.encode(unit.getName(), "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                unitName = unit.getName();
                Logger.error("Exception %s", e.getMessage());
            } catch (IllegalStateException e) {
                loadNext(imageWidth);
                return;
            }
            final int langId = unit.getLanguageId();
            final SupportedLanguage language = SupportedLanguage.fromId(langId);
            // A fixed English locale keeps the formatted width in ASCII digits whatever the device
            // locale.
            final String url = URLUtil.local(String.format(new Locale("en"), urlTemplate, language.getLanguageCode(), unitName, imageWidth));
            try {
                request = WOKHttpConnection.makeHttpRequest(url);
                Response response = request.execute();
                if (response.isSuccessful()) {
                    parseThumbnail(unit, response.body().string());
                } else {
                    // Non-2xx responses are closed unread and leave the unit's status as it was.
                    response.close();
                }
            } catch (Exception e) {
                Logger.error("Exception %s", e.getMessage());
            } finally {
                // Runs after success, failure or exception, so each polled unit that was not
                // skipped yields one broadcast before the next unit loads; each unit adds a stack
                // frame because the next call is nested here.
                sendStatus(unit);
                loadNext(imageWidth);
            }
        }
    }

    static public <T extends WikiUnit> void addUnit(T unit) {
        pendingUnits.add(unit);
    }

    static public boolean isCaching() {
        return caching;
    }

    static public void clearQueue() {
        pendingUnits.clear();
    }

    private void sendStatus(WikiUnit item) {
        Bundle bundle = new Bundle();
        // Receivers read the status from caching_status and the updated unit from caching_item.
        bundle.putInt("caching_status", item.getLoadingStatus());
        bundle.putSerializable("caching_item", item);
        BroadcastSender.sendBroadcastWithExtras(this, broadcastPath, bundle);
    }

    private void finishCaching() {
        Logger.debug("Cache process Finished!");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(StringResources.default_notification_channel_id) + "_service";// The id of the channel.
            CharSequence name = getString(StringResources.woker_info);// The user-visible name of the channel.

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_NONE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSmallIcon(DrawableIds.notification_w_white)
                    .setColor(getResources().getColor(ColorResourceIds.colorPrimary))
                    .setPriority(Notification.PRIORITY_MIN);

            Notification notification = notificationBuilder.build();
            startForeground((int)System.currentTimeMillis(), notification);
        }
    }

    @Override
    public void onDestroy() {
        // The only place this service clears caching.
        caching = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        broadcastPath = intent.getStringExtra(BroadcastSender.broadcastPathKey);
        caching = true;
        loadNext(intent.getIntExtra("image_width", -1));
    }
}
