// Stand-in for advrecyclerview's AbstractDraggableItemViewHolder (com.h6ah4i.android.widget.advrecyclerview.utils) under its obfuscated name: a real draggable view holder.
package d.e.a.a.a.f;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public abstract class a_2 extends AbstractDraggableItemViewHolder {

    public a_2(View itemView) {
        super(itemView);
    }

    // getDragStateFlags
    public int a() {
        return getDragStateFlags();
    }
}
