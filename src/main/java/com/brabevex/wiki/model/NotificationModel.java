/*
 * Carries one notification as Gson reads it from JSON: an id, status and create date, a numeric
 * type, the user involved and a nested info object. NotificationInfo gathers the detail fields
 * that any kind of notification may send, including names, scores, question text and several ids.
 * Each notification fills only the keys it sends; the rest stay at 0 or null, except name, which
 * starts empty. The class only stores type, and nothing here chooses which info fields apply to
 * which type.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {
    @SerializedName("nid")
    private int id;

    /**
     * No annotation, so status and user are read from keys with the field names.
     */
    private int status;

    @SerializedName("create_date")
    private String createDate;

    /**
     * Numeric type read from tpid and stored as given, with no mapping in this class.
     */
    @SerializedName("tpid")
    private int type;

    private TagWOKer user;

    @SerializedName("info")
    private NotificationInfo info;

    public String getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public NotificationInfo getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public TagWOKer getUser() {
        return user;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(NotificationInfo info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(TagWOKer user) {
        this.user = user;
    }

    /**
     * Static, so Gson can create it without an enclosing NotificationModel; its implicit
     * no-argument constructor keeps the field initializer below.
     */
    public static class NotificationInfo {
        /**
         * Filled from name, tn or qn; when none of these keys is present, it keeps the empty
         * string from its initializer.
         */
        @SerializedName(value = "name", alternate = {"tn", "qn"})
        private String name = "";

        @SerializedName("link_title")
        private String actionTitle;

        @SerializedName("user_score")
        private int userScore;

        @SerializedName("total_questions")
        private int totalQuestions;

        @SerializedName("qt")
        private String questionText;

        @SerializedName("opp_score")
        private int opponentScore;

        @SerializedName("correct_questions")
        private int correctQuestions;

        /**
         * Like the other long ids, this defaults to 0 when its key is missing, so a missing id
         * reads the same as an id of 0.
         */
        @SerializedName("gid")
        private long groupId;

        @SerializedName("gn")
        private String groupName;

        @SerializedName("link")
        private String deepLink;

        @SerializedName("qid")
        private long questionId;

        @SerializedName("qzid")
        private long quizId;

        @SerializedName("bid")
        private long battleId;

        @SerializedName("tid")
        private long tagId;

        @SerializedName("chid")
        private long challengeId;

        @SerializedName("chat_id")
        private long chatId;

        /**
         * Read from qtext, not qt; qt fills questionText, so the two keys land in different
         * fields.
         */
        @SerializedName("qtext")
        private String reason;

        /**
         * comment, wokbits, message and lngid have no annotation and are read from keys with those
         * exact names.
         */
        private String comment;

        private int wokbits;

        private String message;

        /**
         * Boxed, so getLngid returns null when the key is absent instead of 0.
         */
        private Integer lngid;

        public String getActionTitle() {
            return actionTitle;
        }

        public long getBattleId() {
            return battleId;
        }

        public long getChallengeId() {
            return challengeId;
        }

        public long getChatId() {
            return chatId;
        }

        public String getComment() {
            return comment;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public Integer getLngid() {
            return lngid;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getOpponentScore() {
            return opponentScore;
        }

        public long getQuestionId() {
            return questionId;
        }

        public String getQuestionText() {
            return questionText;
        }

        public long getQuizId() {
            return quizId;
        }

        public String getReason() {
            return reason;
        }

        public long getTagId() {
            return tagId;
        }

        public int getUserScore() {
            return userScore;
        }

        public void setActionTitle(String actionTitle) {
            this.actionTitle = actionTitle;
        }

        public void setBattleId(long battleId) {
            this.battleId = battleId;
        }

        public void setChallengeId(long challengeId) {
            this.challengeId = challengeId;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setLngid(Integer lngid) {
            this.lngid = lngid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpponentScore(int opponentScore) {
            this.opponentScore = opponentScore;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public void setQuizId(long quizId) {
            this.quizId = quizId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }
    }
}
