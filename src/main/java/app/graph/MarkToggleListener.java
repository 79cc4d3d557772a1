/*
 * Toggles one cell's selection mark. When turning the mark on, it first hides a visible mark
 * elsewhere in the container via hideMark. It then forwards the click to the shared listener,
 * which reports the new state.
 */
package app.graph;

import android.view.View;
import android.widget.ImageView;

import app.resources.IdResources;

class MarkToggleListener implements View.OnClickListener {

    final ImageLoadCallback holder;

    MarkToggleListener(ImageLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ImageView iv = ((ImageView) holder.layout.findViewById(IdResources.markPic));
        if(iv.getVisibility() == View.GONE) {
            holder.owner.hideMark(holder.container);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        // Must stay after the visibility change, because the forwarded listener decides between
        // selection and deselection from it.
        holder.clickListener.onClick(v);
    }
}
