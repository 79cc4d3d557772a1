/*
 * Contract for a named wiki item whose image loads and caches in stages tracked by an integer
 * status. The constants are the status codes: negative values for cancelled or failed loads, 0 as
 * the default, and 1 to 6 for caching progress, cached images and thumbnails. LoadingUtil turns a
 * code into a text label.
 */
package com.brabevex.connectionlayer.model;

import app.callback.NamedItem;

public interface WikiUnit extends NamedItem {

    /**
     * The two failure states are the only negative codes, so status < 0 separates them from the
     * default and progress states.
     */
    static final public int WIKI_IMAGE_LOADING_CANCELLED = -2;
    static final public int WIKI_IMAGE_LOADING_FAILED = -1;

    static final public int WIKI_IMAGE_CACHE_DEFAULT = 0;
    static final public int WIKI_IMAGE_CACHE_ON_PROGRESS = 1;
    static final public int WIKI_IMAGE_CACHE_ON_PROGRESS_WIKIPEDIA = 2;
    static final public int WIKI_IMAGE_CACHED = 3;
    static final public int WIKI_THUMBNAIL_CACHED = 4;
    static final public int WIKI_THUMBNAIL_FAILED = 5;
    static final public int WIKI_IMAGE_CACHE_FINISHED = 6;


    public ImageInfo getImageInfo();

    public Integer getLanguageId();

    public String getLoadingErrorMsg();

    public int getLoadingStatus();

    public String getThumbnail();

    public void resetThumbnail();

    public void setImageInfo(ImageInfo imageInfo);

    public void setLoadingErrorMsg(String error);

    public void setLoadingStatus(int loadingStatus);

    public void setThumbnail(String thumbnail);

    /**
     * Maps each status constant to a label. Both 0 and any value outside the list give
     * IMAGE_CACHE_DEFAULT, so an unknown code cannot be told apart from the default in the output.
     */
    static class LoadingUtil {
        static public String format(int loadingStatus) {
            String msg = "";
            switch (loadingStatus) {
                case WIKI_IMAGE_LOADING_CANCELLED:
                    msg = "LOADING_CANCELLED";
                    break;
                case WIKI_IMAGE_LOADING_FAILED:
                    msg = "LOADING_FAILED";
                    break;
                case WIKI_IMAGE_CACHE_ON_PROGRESS:
                    msg = "CACHE_ON_PROGRESS";
                    break;
                case WIKI_IMAGE_CACHE_ON_PROGRESS_WIKIPEDIA:
                    msg = "CACHE_ON_PROGRESS_WIKIPEDIA";
                    break;
                case WIKI_IMAGE_CACHED:
                    msg = "IMAGE_CACHED";
                    break;
                case WIKI_IMAGE_CACHE_FINISHED:
                    msg = "IMAGE_CACHE_FINISHED";
                    break;
                case WIKI_THUMBNAIL_CACHED:
                    msg = "THUMBNAIL_CACHED";
                    break;
                case WIKI_THUMBNAIL_FAILED:
                    msg = "THUMBNAIL_FAIlED";
                    break;
                default:
                    msg = "IMAGE_CACHE_DEFAULT";
                    break;
            }

            return msg;
        }
    }
}
