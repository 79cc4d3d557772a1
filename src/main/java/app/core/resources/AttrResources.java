/*
 * Exposes one theme attribute id from the app's generated R class as a constant.
 */
package app.core.resources;

import com.brabevex.wiki.R;

public final class AttrResources {
    public static final int selectableItemBackgroundBorderless = R.attr.selectableItemBackgroundBorderless;
}
