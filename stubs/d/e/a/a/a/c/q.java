// Stand-in for advrecyclerview's RecyclerViewDragDropManager (com.h6ah4i.android.widget.advrecyclerview.draggable) under its obfuscated name: the real manager.
package d.e.a.a.a.c;

import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

public class q extends RecyclerViewDragDropManager {

    // setDraggingItemShadowDrawable
    public void a(NinePatchDrawable drawable) {
        setDraggingItemShadowDrawable(drawable);
    }

    // setInitiateOnLongPress
    public void c(boolean initiateOnLongPress) {
        setInitiateOnLongPress(initiateOnLongPress);
    }

    // setInitiateOnMove
    public void d(boolean initiateOnMove) {
        setInitiateOnMove(initiateOnMove);
    }

    // setLongPressTimeout
    public void a(int longPressTimeout) {
        setLongPressTimeout(longPressTimeout);
    }

    // createWrappedAdapter
    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter a(RecyclerView.Adapter adapter) {
        return createWrappedAdapter(adapter);
    }

    // attachRecyclerView
    public void a(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }
}
