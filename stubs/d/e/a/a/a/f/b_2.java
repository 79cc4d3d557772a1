// Stand-in for advrecyclerview's AbstractExpandableItemAdapter (com.h6ah4i.android.widget.advrecyclerview.utils) under its obfuscated name: a real expandable adapter whose callbacks carry the obfuscated names.
package d.e.a.a.a.f;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

public abstract class b_2<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends AbstractExpandableItemAdapter<GVH, CVH> {

    // setHasStableIds
    public void a(boolean hasStableIds) {
        setHasStableIds(hasStableIds);
    }

    // getChildCount
    public abstract int d(int groupPosition);

    // onCreateGroupViewHolder
    public abstract GVH b(ViewGroup parent, int viewType);

    // onCreateChildViewHolder
    public abstract CVH a(ViewGroup parent, int viewType);

    // onBindGroupViewHolder
    public abstract void a(GVH holder, int groupPosition, int viewType);

    // onBindChildViewHolder
    public abstract void b(CVH holder, int groupPosition, int childPosition, int viewType);

    // onCheckCanExpandOrCollapseGroup
    public abstract boolean a(GVH holder, int groupPosition, int x, int y, boolean expand);

    // getGroupItemViewType
    public int b(int groupPosition) {
        return super.getGroupItemViewType(groupPosition);
    }

    // getChildItemViewType
    public int b(int groupPosition, int childPosition) {
        return super.getChildItemViewType(groupPosition, childPosition);
    }

    // onHookGroupCollapse
    public boolean a(int groupPosition, boolean fromUser) {
        return super.onHookGroupCollapse(groupPosition, fromUser);
    }

    // onHookGroupExpand
    public boolean b(int groupPosition, boolean fromUser) {
        return super.onHookGroupExpand(groupPosition, fromUser);
    }

    @Override
    public int getChildCount(int groupPosition) {
        return d(groupPosition);
    }

    @Override
    public GVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public CVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(GVH holder, int groupPosition, int viewType) {
        a(holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int viewType) {
        b(holder, groupPosition, childPosition, viewType);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GVH holder, int groupPosition, int x, int y, boolean expand) {
        return a(holder, groupPosition, x, y, expand);
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return b(groupPosition);
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return b(groupPosition, childPosition);
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        return a(groupPosition, fromUser);
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        return b(groupPosition, fromUser);
    }
}
