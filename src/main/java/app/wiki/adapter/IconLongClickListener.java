/*
 * On long press of a quiz row's icon, takes the adapter's wiki tag, or its manual quiz when there
 * is no tag, and shows the icon view's current drawable with that item in the common info panel.
 * It returns true, consuming the press, only when such an item exists and has an icon; otherwise
 * it returns false and the press is not consumed.
 */
package app.wiki.adapter;

import android.view.View;

import app.graph.WikiCommonInfoPanel;

import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.wiki.core.WokBaseActivity;

/**
 * Shows the tag or manual quiz icon in the info panel on long press.
 */
class IconLongClickListener implements View.OnLongClickListener {

    final QuizAdapter.ViewHolder holder;
    final QuizAdapter adapter;

    IconLongClickListener(final QuizAdapter.ViewHolder viewHolder, final QuizAdapter adapter) {
        holder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(final View v) {
        WikiUnit item;
        if (adapter.wikiTag != null) {
            item = adapter.wikiTag;
        } else {
            item = adapter.manualQuiz;
        }
        if (item != null && item.getIcon() != null) {
            WokBaseActivity context = adapter.context;
            WikiCommonInfoPanel.create(context).showImage(holder.tagIcon.getDrawable(), item);
            return true;
        }
        return false;
    }
}
