/*
 * Chooses a screen-density folder and a matching pixel size for award images, then loads those
 * images with fallbacks. getAwardsDir and getAwardsSize switch on the same density buckets, so
 * folder awards_N pairs with size N: XXHDPI or XXXHDPI gives 1000, XHDPI 700, HDPI 500 and any
 * other density 350. loadAwardImage reads from a folder such as the one getAwardsDir returns.
 * hasAwardsDir reports readiness only from the parent folder and the download flag.
 */
package com.brabevex.wiki.util;

import android.content.Context;
import android.widget.ImageView;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.wiki.R;
import com.brabevex.wiki.service.AwardsUpdaterService;

import app.graph.ImageLoader;
import logging.core.Logger;

import java.io.File;

public class AwardsUtils {

    public static File getAwardsDir(Context context) {
        File filesDir = ConnectionUtils.prepareFilesDir(context);
        File file;
        // XXHDPI and XXXHDPI share the largest folder; every density not listed falls through to
        // awards_350.
        switch (ScreenDensity.getScreenDensity(context)) {
            case XXHDPI:
            case XXXHDPI:
                Logger.log("Type: awards_1000");
                file = new File(filesDir, "awards" + File.separator + "awards_1000");
                break;
            case XHDPI:
                Logger.log("Type: awards_700");
                file = new File(filesDir, "awards" + File.separator + "awards_700");
                break;
            case HDPI:
                Logger.log("Type: awards_500");
                file = new File(filesDir, "awards" + File.separator + "awards_500");
                break;
            default:
                Logger.log("Type: awards_350");
                file = new File(filesDir, "awards" + File.separator + "awards_350");
        }

        return file;
    }

    public static boolean loadAwardImage(Context context, File awardDir, ImageView imageView, String tag, int size) {
        // Tries "<tag>.png" first, then wiki_default.png in the same folder, then the bundled
        // drawable. For example, tag "gold" with no gold.png but a wiki_default.png shows that
        // file and returns true. The method returns false only when the bundled drawable is used.
        File ideaFile = new File(awardDir, tag + ".png");
        File defaultFile = new File(awardDir, "wiki_default.png");
        if(ideaFile.exists()) {
            ImageLoader.showFileSized(context, ideaFile, imageView, size);
            return true;
        } else if(defaultFile.exists()) {
            ImageLoader.showFileSized(context, defaultFile, imageView, size);
            return true;
        }

        imageView.setImageResource(R.drawable.wiki_default);
        return false;
    }

    public static int getAwardsSize(Context context) {
        int size;
        // Keep these buckets in step with getAwardsDir, or images will be sized for a different
        // folder.
        switch (ScreenDensity.getScreenDensity(context)) {
            case XXHDPI:
            case XXXHDPI:
                size = 1000;
                break;
            case XHDPI:
                size = 700;
                break;
            case HDPI:
                size = 500;
                break;
            default:
                size = 350;
        }

        return size;
    }

    /**
     * Checks only the "awards" parent folder, not the density subfolder. Reports false while
     * AwardsUpdaterService.isDownloading is set.
     */
    public static boolean hasAwardsDir(Context context) {
        return new File(ConnectionUtils.prepareFilesDir(context), "awards").exists()
                && !AwardsUpdaterService.isDownloading;
    }

}
