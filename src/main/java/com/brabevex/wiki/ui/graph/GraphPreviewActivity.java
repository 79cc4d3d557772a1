/*
 * Activity with no members of its own; everything comes from BaseHeaderActivity.
 */
package com.brabevex.wiki.ui.graph;

import com.brabevex.wiki.core.BaseHeaderActivity;

public class GraphPreviewActivity extends BaseHeaderActivity {

}
