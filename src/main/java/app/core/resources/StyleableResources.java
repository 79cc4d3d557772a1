/*
 * Exposes the ExpandableItemIndicator styleable array and the indexes of its folded and unfolded
 * icon attributes. The two indexes are positions within that array's attribute list, so they only
 * make sense together with it.
 */
package app.core.resources;

import com.brabevex.wiki.R;

/**
 * Styleable arrays and their indexes, as aapt generates them.
 */
public final class StyleableResources {
    public static final int[] ExpandableItemIndicator = R.styleable.ExpandableItemIndicator;
    public static final int ExpandableItemIndicator_folded_icon = R.styleable.ExpandableItemIndicator_folded_icon;
    public static final int ExpandableItemIndicator_unfolded_icon = R.styleable.ExpandableItemIndicator_unfolded_icon;
}
