/*
 * Builds and takes apart image URLs whose thumbnails sit under a /thumb/ path segment with a
 * size-px- file prefix. thumbnailForUnit caps the requested size by the unit's image width and
 * calls resizeThumbUrl. That method rewrites the pixel size of an existing thumb URL or builds a
 * new one through buildThumbUrl. getFileName and toOriginalUrl work in the other direction,
 * stripping the thumb parts. All methods are static and keep no state.
 */
package thumb.url;

import com.brabevex.connectionlayer.model.WikiUnit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.core.Logger;

/**
 * Thumbnail URL helper utilities.
 */
public class ThumbnailUrls {
    public static String thumbnailForUnit(final WikiUnit unit, final int size) {
        final int s;
        // When the image is no wider than the request, one less than its width is used: width 300
        // with size 400 gives 299, width 800 with size 400 keeps 400, and missing image info keeps
        // the requested size.
        if (unit.getImageInfo() != null && unit.getImageInfo().getWidth() <= size) {
            s = unit.getImageInfo().getWidth() - 1;
        } else {
            s = size;
        }
        return resizeThumbUrl(unit.getIcon(), s);
    }


    /**
     * Extracts the file name from an image URL.
     */
    public static String getFileName(final String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        final StringBuilder fileName = new StringBuilder(imageUrl);
        // For a thumb URL the name starts after the last px- prefix, otherwise after the last
        // slash, so .../thumb/9/97/A.png/463px-A.png and .../9/97/A.png both give A.png.
        int i = fileName.indexOf("/thumb/") == -1 ? fileName.lastIndexOf("/") + 1 : fileName.lastIndexOf("px-") + 3;
        fileName.delete(0, i);
        if (fileName.indexOf(".svg") > -1 || fileName.indexOf(".webm") > -1 || fileName.indexOf(".ogv") > -1) {
            // Trim the last extension; for svgs the thumb urls end in an extra .png.
            final int length = fileName.length();
            return fileName.delete(length - 4, length).toString();
        }
        return fileName.toString();
    }


    /**
     * Return a resized thumbnail url if possible
     */
    public static String resizeThumbUrl(final String url, final int size) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (!url.contains("/thumb/")) {
            // Not a thumbnail URL.
            return buildThumbUrl(url, size);
        } else {
            // Every run of digits followed by px anywhere in the URL is rewritten, not only the
            // file prefix; size 200 turns 463px-A.png into 200px-A.png.
            return url.replaceAll("(\\d+)px", size + "px");
        }
    }

    /*
     * Takes input thumb url and gives link to original full image. For example
     * https://upload.wikimedia.org/wikipedia/commons/9/97/The_Earth_seen_from_Apollo_17.png
     * from
     * https://upload.wikimedia.org/wikipedia/commons/thumb/9/97/The_Earth_seen_from_Apollo_17.png/463px-The_Earth_seen_from_Apollo_17.png
     */
    public static String toOriginalUrl(final String url) {

        // Every thumb/ is removed, and the result is cut before its last slash, dropping the sized
        // file name that followed the original name.
        if (url != null && url.contains("/thumb/") && url.lastIndexOf("/") != -1) {
            return url.replace("thumb/", "").substring(0, url.replace("thumb/", "").lastIndexOf("/"));
        } else {
            return url;
        }
    }


    public static String buildThumbUrl(final String url, final int size) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String thumbUrl;
        // Matches a two-lowercase-letter folder followed by a one-character and a two-character
        // folder, such as /en/a/ab; the first four characters /en/ are kept and thumb/ is inserted
        // before a/ab.
        final Pattern pattern = Pattern.compile("/[a-z]{2}/[0-9A-Za-z]/[0-9A-Za-z]{2}");
        final Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            final String match = matcher.group(0);
            thumbUrl = url.replace(match, match.substring(0, 4) + "thumb/" + match.substring(4, 8));
            Logger.log("Language folder --> %s", match);
        } else {
            // Without such a folder only a /commons/ path gains the thumb segment; any other URL
            // keeps its path, and only the size suffix below is added.
            thumbUrl = url.replace("/commons/", "/commons/thumb/");
        }
        // The suffix repeats the file name after size and px-, and svg in that name becomes
        // svg.png, so size 200 on .../A.svg gives .../A.svg/200px-A.svg.png.
        return thumbUrl + "/" + size + "px-" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1).replace("svg", "svg.png");
    }


}
