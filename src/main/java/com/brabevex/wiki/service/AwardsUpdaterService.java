/*
 * Downloads award images as a zip archive and unpacks them into the app's files directory under
 * "awards". onHandleIntent runs on the IntentService worker thread and asks the award-links
 * endpoint for download URLs, using the intent's user token, and hands the response to
 * AwardCheckCallback. selectAwardUrl maps the screen density to one of those URLs. downloadFile
 * streams a URL to a file, reports progress, unzips the file and broadcasts completion. The static
 * flags isDownloading, progress and showNotification are shared by every instance and any other
 * class, and onDestroy resets them.
 */
package com.brabevex.wiki.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.model.AwardResources;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.corelibrary.service.BroadcastSender;
import com.brabevex.wiki.R;

import app.callback.Callback;
import app.wiki.SyncFetcher;
import logging.core.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AwardsUpdaterService extends IntentService {
    /**
     * Static, so every instance and any other class see the same value; set true when a download
     * starts and cleared only in onDestroy.
     */
    public static boolean isDownloading = false;
    /**
     * Highest whole percentage reported so far, 0 to 100 for a known length; it only rises during
     * a download and goes back to 0 in onDestroy.
     */
    public static int progress = 0;
    /**
     * Gates both notification updates; this class itself only resets it to false, in onDestroy.
     */
    public static boolean showNotification = false;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public AwardsUpdaterService() {
        super("Awards_Downloader");
    }

    /**
     * Creates the subdirectory along with any missing parents; an existing directory is left alone
     * and the mkdirs result is not checked.
     */
    private static void createDirectory(String dir, String subDirectory) {
        File f = new File(dir, subDirectory);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    static AwardResources.AwardURL selectAwardUrl(Context context, AwardResources awardResources) {
        // XXHDPI and XXXHDPI share the xxhdpi URL; any density not listed falls back to the mdpi
        // URL.
        switch (ScreenDensity.getScreenDensity(context)) {
            case HDPI:
                Logger.debug("Type: awards_500");
                return awardResources.getHdpi();
            case XHDPI:
                Logger.debug("Type: awards_700");
                return awardResources.getXhdpi();
            case XXHDPI:
            case XXXHDPI:
                Logger.debug("Type: awards_1000");
                return awardResources.getXxhdpi();
            default:
                Logger.debug("Type: awards_350");
                return awardResources.getMdpi();
        }
    }

    private void downloadAwards(Context context, Intent intent, Callback<AwardResources.AwardURL> callback) {
        APIManager apiManager = APIManager.build(CommonAPI.AWARDS_LINKS, APIVersion.API_2_7);
        try {
            // A null intent makes this line throw, which the catch below only logs, so the run
            // ends without a request.
            apiManager.setToken(intent.getStringExtra("user_token"));
            SyncFetcher.fetch(apiManager, new AwardCheckCallback(this, context, callback, apiManager));
        } catch (Exception e) {
            Logger.debug("Get file exception : %s", e.getMessage());
        }
    }

    void downloadFile(File zipFile, AwardResources.AwardURL awardURL) throws IOException {
        isDownloading = true;
        // Must come before the read loop, because updateProgressNotification uses the builder and
        // manager set here without a null check.
        setupNotification();
        URL url = new URL(awardURL.getUrl());
        // The content length comes from this first connection, while the bytes are read from a
        // second stream that url.openStream opens below.
        URLConnection urlConnection = url.openConnection();
        urlConnection.connect();
        int length = urlConnection.getContentLength();
        Logger.debug("Length of file: %s", length);
        InputStream input = new BufferedInputStream(url.openStream());
        OutputStream output = new FileOutputStream(zipFile);
        byte data[] = new byte[1024];
        long total = 0;
        int count;
        while ((count = input.read(data)) != -1) {
            total += count;
            // Integer percentage of bytes so far: with a 2048-byte file, the first 1024-byte read
            // gives 50 and the second gives 100. A notification is posted only when this exceeds
            // the stored progress, so each whole percent is reported at most once.
            int percentage = (int) ((total) * 100 / length);
            if (percentage > progress) {
                progress = percentage;
                Logger.debug("Percentage:%d", progress);
                updateProgressNotification();
            }
            output.write(data, 0, count);
        }
        output.flush();
        output.close();
        input.close();
        // Unzipping starts only after the output is flushed and closed, so the archive is complete
        // on disk. The broadcast is sent whatever unzip did, since unzipAwards logs its own
        // failures instead of throwing.
        unzipAwards(this, zipFile);
        BroadcastSender.sendBroadcast(this, "com.brabevex.wiki.awards_download_finished");
    }

    private void unzipAwards(Context context, File zipFile) {
        try {
            String location = new File(ConnectionUtils.prepareFilesDir(context), "awards").getAbsolutePath();
            File dir = new File(location);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();
                // Canonical paths are compared, so an entry such as "../x.png" that resolves
                // outside the awards directory is skipped rather than written.
                if (!isInsideDirectory(dir, new File(location, fileName))) {
                    Logger.debug("Skipping zip entry outside target directory: %s", fileName);
                    continue;
                }
                if (ze.isDirectory()) {
                    createDirectory(location, fileName);
                    continue;
                }
                // Any exception while writing an entry ends the remaining entries through the
                // outer catch, which only logs it.
                File newFile = new File(location + "/" + fileName);
                FileOutputStream fos = new FileOutputStream(newFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = zis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                zis.closeEntry();
                bos.close();
                fos.close();
            }
            zis.close();
            Logger.debug("Unzipping complete. path :  %s", location);
        } catch (Exception e) {
            Logger.debug("Unzipping failed %s", e.getMessage());
        }
    }

    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator is appended so that a sibling such as "awards2" does not pass a plain
        // prefix test against "awards"; the base directory itself also counts as inside.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    private void setupNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.woker_info);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setContentTitle(getString(R.string.awards_download));
        notificationBuilder.setContentText(getString(R.string.downloading_awards_in_progress));
        setNotificationIcon(notificationBuilder);
        // From Android O notifications need a channel; this one uses default importance and the
        // standard notification sound, under the same id the builder was given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void setNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.notification_w_white);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.wikimaster_logo);
        }
    }

    private void showFinishedNotification() {
        if (!showNotification || notificationBuilder == null || notificationManager == null) {
            return;
        }
        notificationBuilder.setContentText(getString(R.string.awards_download_finished));
        notificationBuilder.setProgress(0, 0, false);
        // Reuses id 1010 so it replaces the progress notification; setProgress(0, 0, false)
        // removes the bar.
        notificationManager.notify(1010, notificationBuilder.build());
    }

    private void updateProgressNotification() {
        if (!showNotification) {
            return;
        }
        // Max 100 with the current static progress, under the same id 1010 that the finished
        // notice later replaces.
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(1010, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later the service goes to the foreground with a silent, minimum-priority notice
        // on a separate "_service" channel. Its id is the current time cast to int, so only the
        // low 32 bits remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.default_notification_channel_id) + "_service";
            String channelName = getString(R.string.fetching_awards);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(getString(R.string.fetching_awards));
            notificationBuilder.setSmallIcon(R.drawable.notification_w_white);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            Notification notification = notificationBuilder.build();
            int id = (int) System.currentTimeMillis();
            startForeground(id, notification);
        }
    }

    @Override
    public void onDestroy() {
        // The finished notice must come before the resets, because it checks showNotification,
        // which is cleared just after.
        showFinishedNotification();
        isDownloading = false;
        showNotification = false;
        progress = 0;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        downloadAwards(this, intent, new AwardDownloadCallback(this));
    }
}
