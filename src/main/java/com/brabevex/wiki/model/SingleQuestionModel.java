/*
 * Extends EditQuestion with the answers, tags and ManualQuiz entries for one question, plus two
 * list positions that exist only at runtime.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.wiki.realm.WikiTag;

import java.util.ArrayList;
import java.util.List;

public class SingleQuestionModel extends EditQuestionHolder.EditQuestion {


    /**
     * transient, so Gson and Java serialization skip both positions; they are set in memory and
     * read back as 0 after a round trip.
     */
    private transient int childrenPosition;
    private transient int groupPosition;
    /**
     * Answers come from the JSON key ans.
     */
    @SerializedName("ans")
    private List<Question.QuizAnswer> answers;
    /**
     * Starts as an empty list and has no setter, so callers add to the list returned by getQuizzes
     * rather than replace it.
     */
    private final List<ManualQuiz> quizzes = new ArrayList<>();
    private List<WikiTag> tags;

    public List<Question.QuizAnswer> getAnswers() {
        return answers;
    }

    public int getChildrenPosition() {
        return childrenPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public List<ManualQuiz> getQuizzes() {
        return quizzes;
    }

    public List<WikiTag> getTags() {
        return tags;
    }

    public void setAnswers(List<Question.QuizAnswer> answers) {
        this.answers = answers;
    }

    public void setChildrenPosition(int childrenPosition) {
        this.childrenPosition = childrenPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setTags(List<WikiTag> tags) {
        this.tags = tags;
    }

}
