/*
 * Serializable image record made of a title and a list of ImageInfo entries. The list alone
 * decides equality and hash code.
 */
package com.brabevex.connectionlayer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Image implements Serializable {

    private List<ImageInfo> imageinfo;
    private String title;

    /**
     * The title is ignored, so two images with equal imageinfo lists are equal. imageinfo must be
     * non-null on this object for equals and hashCode to work.
     */
    @Override
    public boolean equals(Object o) {

        if(this == o) return true;

        if(!(o instanceof  Image)) return false;

        Image that = (Image)o;

        if(!imageinfo.equals(that.imageinfo)) return false;

        return true;

    }

    @Override
    public int hashCode() {
        return imageinfo.hashCode();
    }

    public List<ImageInfo> getImageinfo() {
        return imageinfo;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Replaces the list with a new one-element ArrayList holding the given entry.
     */
    public void setImageinfo(ImageInfo imageinfo) {
        this.imageinfo = new ArrayList<>();
        this.imageinfo.add(imageinfo);
    }

    public void setImageinfo(List<ImageInfo> imageinfo) {
        this.imageinfo = imageinfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
