/*
 * A pager transformer that cross-fades: each page in view is held in place, and its opacity drops
 * as it moves away from the center.
 */
package com.brabevex.corelibrary.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fade between intro pages: a page being swiped stays in place and fades out while the
 * next one fades in over it.
 */
public class CustomPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1f || position >= 1f) {
			// off screen
			page.setAlpha(0f);
			page.setTranslationX(0f);
		} else {
			// position is the page's offset in page widths: cancel the slide, fade by distance
			page.setTranslationX(-position * page.getWidth());
			// For example, position 0.25 moves the page back by a quarter of its width and gives
			// it alpha 0.75.
			page.setAlpha(1f - Math.abs(position));
		}
	}
}
