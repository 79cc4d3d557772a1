/*
 * A clickable span that draws its text green, reading the color from the owning adapter's context
 * resources each time it is drawn.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.text.TextPaint;

import com.brabevex.wiki.R;

import span.NoOpClickableSpan;

class GreenTextSpan extends NoOpClickableSpan {
    GreenTextSpan(SearchCategoryAdapter owner) {
        super();
        this.owner = owner;
    }

    final SearchCategoryAdapter owner;

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(owner.getContext().getResources().getColor(R.color.Green));
    }
}
