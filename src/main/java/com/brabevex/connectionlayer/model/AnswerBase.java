/*
 * Getters only, so an answer cannot be changed through this type.
 */
package com.brabevex.connectionlayer.model;

/**
 * One answer of a question: its id, its text and whether it is the right one.
 */
public interface AnswerBase {
	long getAnswerId();

	String getAnswerText();

	boolean isCorrect();
}
