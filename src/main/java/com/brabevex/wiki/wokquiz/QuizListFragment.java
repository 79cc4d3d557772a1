package com.brabevex.wiki.wokquiz;

import com.brabevex.wiki.ui.effects.EotFragment;

/**
 * End-of-test screen of a manual quiz (BaseTakeQuizActivity shows it instead of a plain
 * EotFragment). EotFragment already tells manual quizzes apart by the quiz it shows, so nothing is
 * added here.
 */
public class QuizListFragment extends EotFragment {
}
