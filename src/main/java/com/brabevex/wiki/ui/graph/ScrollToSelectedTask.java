/*
 * Delayed task that loads the review page for the selected chart point: the challenge review when
 * there is an opponent, the quiz review otherwise.
 */
package com.brabevex.wiki.ui.graph;

class ScrollToSelectedTask implements Runnable {
        final GraphChartFragment graph;

        ScrollToSelectedTask(GraphChartFragment graph) {
            this.graph = graph;
        }

        @Override
        public void run() {
            if (graph.selectedEntry != null) {
                if (graph.challenge.getOpp() != null)
                    graph.loadChallengePage((int) (graph.selectedEntry.getX() - 1));
                else
                    graph.loadQuizPage((int) (graph.selectedEntry.getX() - 1));
            }
        }
    }
