/*
 * Warms the image cache for a static queue of wiki units, one fetch at a time, through ImageLoader
 * callbacks. onHandleIntent stores the broadcast path, widths and flags in fields; processQueue
 * may first run a pass over a snapshot of the queue at a tenth of the width via
 * ThumbnailChainCallback, then loadNext walks the real queue at full width with CacheItemCallback.
 * loadNext only peeks at the head and the callbacks poll it, so the queue keeps the unit while its
 * fetch is in flight. The caching flag is cleared by finishCaching, once the queue is empty or the
 * width is missing, or when processing throws.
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
import android.text.TextUtils;

import app.resources.ColorResourceIds;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.graph.ImageLoader;
import thumb.url.ThumbnailUrls;

import com.brabevex.connectionlayer.model.WikiUnit;

import logging.core.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ImageCachingService extends IntentService {

    private static boolean caching;
    private static boolean notifyStatus;
    /**
     * Package-private so both callbacks can poll it; ArrayDeque rejects null elements, so addUnits
     * throws NullPointerException on a list containing null.
     */
    final static Queue<WikiUnit> pendingUnits = new ArrayDeque<>();

    private int imageWidth;
    private int thumbnailWidth;

    private boolean loadThumbnail;
    private String broadcastPath;

    public ImageCachingService() {
        super("ImageCachingService");
    }

    /**
     * Sets the unit's status and broadcasts it only when notifications are on; with notifyStatus
     * false the unit's loading status is left unchanged too.
     */
    void sendStatus(WikiUnit item, int status) {
        if (notifyStatus) {
            Bundle bundle = new Bundle();
            bundle.putInt("caching_status", status);
            item.setLoadingStatus(status);
            bundle.putSerializable("caching_item", item);
            BroadcastSender.sendBroadcastWithExtras(getApplicationContext(), broadcastPath, bundle);
        }
    }

    void loadUnit(final ArrayList<WikiUnit> units, final int position) {
        // An out-of-range position, including the one just past the last unit, ends the thumbnail
        // pass and hands over to loadNext.
        if (position >= 0 && position < units.size()) {
            final WikiUnit unit = units.get(position);
            final String thumb = ThumbnailUrls.thumbnailForUnit(unit, thumbnailWidth);
            Logger.debug("Thumbnail Width: %d", thumbnailWidth);
            Logger.debug("Thumbnail: %s", thumb);
            ImageLoader.fetchUrlWithCallback(this, thumb,
                    new ThumbnailChainCallback(this, unit, thumb, units, position));
        } else {
            loadNext();
        }
    }

    static public <T extends WikiUnit> void addUnits(List<T> units) {
        pendingUnits.addAll(units);
    }

    static public void setNotifyStatus(boolean notifyStatusIn) {
        notifyStatus = notifyStatusIn;
    }

    static public boolean isCaching() {
        return caching;
    }

    static public void clearQueue() {
        pendingUnits.clear();
    }

    private <T extends WikiUnit> void processQueue() {
        // imageWidth is -1 when the intent had no image_width extra, so nothing is fetched.
        if (pendingUnits.isEmpty() || imageWidth == -1) {
            finishCaching();
            return;
        }
        if (loadThumbnail) {
            // A copy, so the thumbnail pass indexes a fixed list while pendingUnits stays
            // untouched for the full-size pass.
            final ArrayList<WikiUnit> units = new ArrayList<>(pendingUnits);
            loadUnit(units, 0);
        } else {
            loadNext();
        }
    }

    final void loadNext() {
        if (pendingUnits.isEmpty()) {
            finishCaching();
            return;
        }
        final WikiUnit unit = pendingUnits.peek();
        // Units with no icon are dropped without a fetch; a status of -1 is sent unless the unit's
        // status is already 2.
        if (TextUtils.isEmpty(unit.getIcon())) {

            if (unit.getLoadingStatus() != 2) {
                sendStatus(unit, -1);
            }

            pendingUnits.poll();
            loadNext();
            return;
        }
        String urlStr;
        // Status 5 is set by CacheItemCallback after a first failed fetch, switching this retry to
        // the original image.
        if (unit.getLoadingStatus() == 5) {
            urlStr = ThumbnailUrls.toOriginalUrl(unit.getIcon());
        } else {
            urlStr = ThumbnailUrls.thumbnailForUnit(unit, imageWidth);
        }
        ImageLoader.fetchUrlWithCallback(this, urlStr,
                new CacheItemCallback(this, unit, urlStr));
    }

    private void finishCaching() {
        Logger.debug("Cache process Finished!");
        caching = false;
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
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        broadcastPath = intent.getStringExtra(BroadcastSender.broadcastPathKey);
        caching = true;
        notifyStatus = intent.getBooleanExtra("notify_status", false);
        imageWidth = intent.getIntExtra("image_width", -1);
        loadThumbnail = intent.getBooleanExtra("load_thumbnail", false);
        // Thumbnail width is a tenth of the image width, rounded: 720 gives 72, 75 gives 8 (7.5
        // rounds up), and a missing width of -1 gives 0.
        thumbnailWidth = Math.round(imageWidth * 0.1f);
        try {
            processQueue();
        } catch (Exception e) {
            caching = false;
        }
    }
}
