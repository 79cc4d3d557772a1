/*
 * Holds one chat message: text, sender uid, date string, message id, seen state, optional file
 * path and an uploaded resource. compareTo orders messages only by mid. Whenever both dates are
 * set, it also rewrites this message's sequence from the other message's sequence and day, so
 * sorting a list assigns sequence numbers as a side effect. editAction is transient and so is
 * dropped from serialized copies.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class ChatMessage implements Comparable<ChatMessage>, Serializable {
    private String msg;
    private String uid;
    private String date;
    private int sequence;
    private int seen;
    private long mid;
    private long oldMid;
    private String filePath;
    private Resource resource;

    /**
     * Transient, so Java serialization skips it and Gson also skips it by default. It always comes
     * back false after a round trip.
     */
    private transient boolean editAction;

    /**
     * Id and URL of an attached resource. Static and Serializable so it can be serialized along
     * with its message.
     */
    public static class Resource implements Serializable {
        @SerializedName(value = "resource_id")
        private long resourceId;

        @SerializedName(value = "resource_url")
        private String resourceURL;

        public Resource(long resourceId, String resourceURL) {
            this.resourceId = resourceId;
            this.resourceURL = resourceURL;
        }

        public long getResourceId() {
            return resourceId;
        }

        public String getResourceURL() {
            return resourceURL;
        }

        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceURL(String resourceURL) {
            this.resourceURL = resourceURL;
        }
    }

    /**
     * Copies the other message's sequence when both fall on the same day, or shifts it by one when
     * they don't. If msg has sequence 3, a message dated a later day gets 4, an earlier day gets 2
     * and the same day gets 3. If either date fails to parse, the sequence is left unchanged.
     */
    private void updateSequence(ChatMessage msg) {
        int result = 0;
        Date dateNew = DateUtils.parseDateTime(this.date);
        Date dateOld = DateUtils.parseDateTime(msg.date);
        if (dateNew == null || dateOld == null) {
            return;
        }
        int dateDiff = dateNew.compareTo(dateOld);
        if (!DateUtils.isSameDay(dateNew, dateOld)) {
            if (dateDiff > 0) {
                result = msg.getSequence() + 1;
            } else if (dateDiff < 0) {
                result = msg.getSequence() - 1;
            } else {
                return;
            }
        } else {
            result = msg.getSequence();
        }
        setSequence(result);
    }

    @Override
    public int compareTo(ChatMessage msg) {
        // The sequence update runs only when both dates are set. Otherwise only the mid ordering
        // applies.
        if (date != null && msg.date != null) {
            updateSequence(msg);
        }
        // Compares rather than subtracts, so large long ids can't overflow into a wrong sign. The
        // sequence written above plays no part in this result. Because the update happens on every
        // comparison, a message ends with the sequence from the last message a sort compared it
        // with.
        return (this.getMid() == msg.getMid() ? 0 : (this.getMid() > msg.getMid() ? 1 : -1));
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getMid() {
        return mid;
    }

    public String getMsg() {
        return msg;
    }

    public long getOldMid() {
        return oldMid;
    }

    public Resource getResource() {
        return resource;
    }

    public int getSeen() {
        return seen;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUid() {
        return uid;
    }

    public boolean isEditAction() {
        return editAction;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEditAction(boolean editAction) {
        this.editAction = editAction;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOldMid(long oldMid) {
        this.oldMid = oldMid;
    }

    /**
     * Builds a fresh Resource, replacing any earlier one rather than editing it.
     */
    public void setResource(long resourceId, String resourceURL) {
        this.resource = new Resource(resourceId, resourceURL);
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
