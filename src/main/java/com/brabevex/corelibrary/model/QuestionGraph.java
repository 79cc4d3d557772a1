/*
 * Describes a chart question: the id and the wokbit marks can only be read, while the graph items
 * and the chart-shown flag can be set by callers.
 */
package com.brabevex.corelibrary.model;

import java.util.List;

/**
 * A question shown as a wokbits bar chart: the graph items, and the wokbits of the user and of
 * the opponent to mark on it (-1 when there is none).
 */
public interface QuestionGraph {
	long getId();

	List<QuestionGraphItem> getGraphItems();

	void setGraphItems(List<QuestionGraphItem> graphItems);

	int getOppWb();

	int getWOKerWb();

	boolean isChartShown();

	void setChartShown(boolean chartShown);
}
