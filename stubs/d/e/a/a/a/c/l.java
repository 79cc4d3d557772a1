// Stand-in for advrecyclerview's ItemDraggableRange (com.h6ah4i.android.widget.advrecyclerview.draggable) under its obfuscated name: a real ItemDraggableRange.
package d.e.a.a.a.c;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

public class l extends ItemDraggableRange {
    public l(int start, int end) {
        super(start, end);
    }
}
