/*
 * Carries the extra detail of an edited question: its answers, a TagWOKer under the key me,
 * attached manual quizzes and tags. It is Serializable, but Java serialization of it succeeds only
 * if the objects held in these lists are serializable too.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.wiki.realm.WikiTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditQuestionExtra implements Serializable {
    private List<Question.QuizAnswer> answers;
    private TagWOKer me;
    /**
     * Accepts either mqs or quizzes in the JSON. The initializer means a freshly constructed
     * instance returns an empty list rather than null until setQuizzes replaces it.
     */
    @SerializedName(alternate = "quizzes", value = "mqs")
    private List<ManualQuiz> quizzes = new ArrayList<>();
    private List<WikiTag> tags;

    public List<Question.QuizAnswer> getAnswers() {
        return answers;
    }

    public TagWOKer getMe() {
        return me;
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

    public void setMe(TagWOKer me) {
        this.me = me;
    }

    public void setQuizzes(List<ManualQuiz> quizzes) {
        this.quizzes = quizzes;
    }

    public void setTags(List<WikiTag> tags) {
        this.tags = tags;
    }
}
