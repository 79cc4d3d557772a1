/*
 * Lists the reasons a question can be reported, pairing each with a string resource id for its
 * label and a numeric type code.
 */
package com.brabevex.corelibrary.model;

import app.resources.StringResources;

public enum AlertReason {
    BAD_QUESTION(StringResources.alert_bad_question, 1),
    BAD_ANSWERS(StringResources.alert_bad_answers, 2),
    BAD_WRITING_SPELLING(StringResources.alert_bad_writing_spelling, 3),
    INCORRECT_ANSWERS(StringResources.incorrect_answers, 4),
    OFFENSIVE_CONTENT(StringResources.offensive_content, 5),
    PICTURE_NOT_RELATED(StringResources.alert_pic_not_related, 6),
    INCORRECT_CATEGORY(StringResources.incorrect_category, 7),
    IRRELEVANT_TAG(StringResources.alert_irrelevant_tag, 8),
    OTHER_CONCERNS(StringResources.other_concerns, 9),
    ;

    private int reasonText;
    /**
     * Type codes run 1 to 9 in declaration order, one per constant, so each is one more than its
     * ordinal(); a new constant needs an unused code.
     */
    private int type;

    AlertReason(int textId, int type){
        this.type = type;
        this.reasonText = textId;
    }

    public int getType() {
        return type;
    }

    public int getReasonText() {
        return reasonText;
    }

}
