/*
 * Exposes the AlertDialogCustom style id from the app's generated R class as a constant.
 */
package app.core.resources;

import com.brabevex.wiki.R;

public final class StyleResources {
    public static final int AlertDialogCustom = R.style.AlertDialogCustom;
}
