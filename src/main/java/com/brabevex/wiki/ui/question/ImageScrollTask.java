/*
 * Runnable that scrolls the fragment's imageLayoutScroller strip fully to one end, chosen by
 * whether WikiUiUtils reports an Arabic locale.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.util.WikiUiUtils;

class ImageScrollTask implements Runnable {
    final QuestionFormFragment fragment;


    ImageScrollTask(QuestionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Scroll the image strip to the side the layout direction starts from
        if(WikiUiUtils.isArabicLocale(fragment.activity)){
            (( HorizontalScrollView ) fragment.rootView.findViewById(R.id.imageLayoutScroller)).fullScroll(View.FOCUS_RIGHT);
            // Returning here stops the left scroll below from overriding the right scroll.
            return;
        }
        (( HorizontalScrollView ) fragment.rootView.findViewById(R.id.imageLayoutScroller)).fullScroll(View.FOCUS_LEFT);
    }
}
