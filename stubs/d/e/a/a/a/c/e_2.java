// Stand-in for advrecyclerview's DraggableItemAdapter (com.h6ah4i.android.widget.advrecyclerview.draggable) under its obfuscated name: a real DraggableItemAdapter whose callbacks carry the obfuscated names.
package d.e.a.a.a.c;

import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

public interface e_2<T extends RecyclerView.ViewHolder> extends DraggableItemAdapter<T> {

    // onCheckCanStartDrag
    boolean a(T holder, int position, int x, int y);

    // onGetItemDraggableRange
    l e(T holder, int position);

    // onMoveItem
    void a(int fromPosition, int toPosition);

    // onCheckCanDrop
    boolean c(int draggingPosition, int dropPosition);

    // onItemDragStarted
    void c(int position);

    // onItemDragFinished
    void a(int fromPosition, int toPosition, boolean result);

    @Override
    default boolean onCheckCanStartDrag(T holder, int position, int x, int y) {
        return a(holder, position, x, y);
    }

    @Override
    default ItemDraggableRange onGetItemDraggableRange(T holder, int position) {
        return e(holder, position);
    }

    @Override
    default void onMoveItem(int fromPosition, int toPosition) {
        a(fromPosition, toPosition);
    }

    @Override
    default boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return c(draggingPosition, dropPosition);
    }

    @Override
    default void onItemDragStarted(int position) {
        c(position);
    }

    @Override
    default void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        a(fromPosition, toPosition, result);
    }
}
