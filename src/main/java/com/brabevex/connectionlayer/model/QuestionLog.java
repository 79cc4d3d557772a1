/*
 * Serializable model of one entry in a question's change log, either read from JSON or built
 * locally. type is an integer code: the factories set 6, 7, 8 and 9 through the image, category,
 * tag-add and tag-removed builders, and postComment sets 13. Details sit in the inner Info object.
 * Locally built dates come from DateUtils.nowUtcString, and compareTo parses dates to order
 * entries in time.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import java.io.Serializable;
import java.util.Date;

public class QuestionLog implements Comparable<QuestionLog>, Serializable {

    private String date;

    /**
     * The id is read from the qhgid JSON key.
     */
    @SerializedName("qhgid")
    private long id;

    private Info info;

    private long mid;

    private int type;

    private WOKerBase user;

    /**
     * Sets only the type. Date, info and user stay unset, unlike the tag factories, which also add
     * Info and the current time; buildImageUpdatedLog below works the same way with type 6.
     */
    public static QuestionLog buildCategoryUpdatedLog() {
        QuestionLog categoryChange = new QuestionLog();
        categoryChange.type = 7;
        return categoryChange;
    }

    public static QuestionLog buildImageUpdatedLog() {
        QuestionLog imageChange = new QuestionLog();
        imageChange.type = 6;
        return imageChange;
    }

    /**
     * Info is a non-static inner class, so it is created through the new log instance with
     * addTag.new Info().
     */
    public static QuestionLog buildTagAdd(long tagId, String tagName, int lngid) {
        QuestionLog addTag = new QuestionLog();
        addTag.type = 8;
        Info info = addTag.new Info();
        info.setTagId(tagId);
        info.setTagName(tagName);
        info.setLngid(lngid);
        addTag.setInfo(info);
        addTag.setDate(DateUtils.nowUtcString());
        return addTag;
    }

    /**
     * Same as buildTagAdd except that the type is 9.
     */
    public static QuestionLog buildTagRemoved(long tagId, String tagName, int lngid) {

        QuestionLog removeTag = new QuestionLog();
        removeTag.type = 9;
        Info info = removeTag.new Info();
        info.setTagId(tagId);
        info.setTagName(tagName);
        info.setLngid(lngid);
        removeTag.setInfo(info);
        removeTag.setDate(DateUtils.nowUtcString());
        return removeTag;
    }

    /**
     * Orders entries by parsed date. If either parse returns null the result is 0, so the two
     * entries are treated as simultaneous.
     */
    @Override
    public int compareTo(QuestionLog another) {
        Date thisDate = DateUtils.parseDateTime(this.date);
        Date anotherDate = DateUtils.parseDateTime(another.date);
        if (thisDate == null || anotherDate == null) {
            return 0;
        } else {
            return thisDate.compareTo(anotherDate);
        }
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * info must be non-null; its language id is mapped through SupportedLanguage.fromId to a
     * language code.
     */
    public String getLngAbbreviation() {
        SupportedLanguage _l2 = SupportedLanguage.fromId(info.getLngid());
        return _l2.getLanguageCode();
    }


    public long getMid() {
        return mid;
    }

    public int getType() {
        return type;
    }

    public WOKerBase getUser() {
        return user;
    }

    /**
     * Turns this entry into a comment: type 13, a new Info holding only the comment, and the
     * current time. Any earlier Info is replaced, while id, mid and user keep their values.
     */
    public void postComment(String comment) {
        type = 13;
        setInfo(new Info(comment));
        setDate(DateUtils.nowUtcString());
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(WOKerBase user) {
        this.user = user;
    }

    /**
     * Non-static inner class, so each Info holds a reference to its enclosing QuestionLog. Java
     * serialization of an Info therefore also writes its owner.
     */
    public class Info implements Serializable {
        private String comment;
        /**
         * pic_url is the key written; new_pic_url is also accepted when reading.
         */
        @SerializedName(alternate = "new_pic_url", value = "pic_url")
        private String imageURL;
        @SerializedName("tid")
        private long tagId;
        @SerializedName("tn")
        private String tagName;

        private String reason;
        private int lngid;

        public Info() {
        }

        public Info(String comment) {
            super();
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }

        public String getImageURL() {
            return imageURL;
        }

        public int getLngid() {
            return lngid;
        }

        public String getReason() {
            return reason;
        }

        public long getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setLngid(int lngid) {
            this.lngid = lngid;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

    }
}
