// Stand-in for advrecyclerview's RecyclerViewExpandableItemManager (com.h6ah4i.android.widget.advrecyclerview.expandable) under its obfuscated name: the real manager.
package d.e.a.a.a.d;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class k_2 extends RecyclerViewExpandableItemManager {

    public k_2(Parcelable savedState) {
        super(savedState);
    }

    // attachRecyclerView
    public void a(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }

    // createWrappedAdapter
    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter a(RecyclerView.Adapter adapter) {
        return createWrappedAdapter(adapter);
    }

    // collapseAll
    public void a() {
        collapseAll();
    }

    // collapseGroup
    public boolean a(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    // isGroupExpanded
    public boolean d(int groupPosition) {
        return isGroupExpanded(groupPosition);
    }

    // expandGroup (named setExpanded by its caller, ConversationRefreshRunnable)
    public boolean setExpanded(int groupPosition) {
        return expandGroup(groupPosition);
    }
}
