/*
 * Parameterised by answer type, so getAnswers and setAnswers keep one concrete AnswerBase subtype.
 */
package com.brabevex.connectionlayer.model;

import java.util.List;

/**
 * A question with its answers; the answer list can be replaced (QuestionHelper.selectAnswers
 * keeps a short list of them).
 */
public interface WOKQuestion<T extends AnswerBase> extends WikiUnit {
	List<T> getAnswers();

	void setAnswers(List<T> answers);
}
