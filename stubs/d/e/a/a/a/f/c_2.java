// Stand-in for advrecyclerview's AbstractExpandableItemViewHolder (com.h6ah4i.android.widget.advrecyclerview.utils) under its obfuscated name: a real expandable view holder.
package d.e.a.a.a.f;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public abstract class c_2 extends AbstractExpandableItemViewHolder {

    public c_2(View itemView) {
        super(itemView);
    }

    // getExpandStateFlags
    public int b() {
        return getExpandStateFlags();
    }
}
