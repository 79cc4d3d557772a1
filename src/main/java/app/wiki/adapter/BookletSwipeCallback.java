/*
 * Handles swipe-to-remove for wiki items inside one booklet row's nested list. While a child is
 * dragged, it paints a LightGrey strip and a white-tinted trash icon behind it. When the swipe
 * completes, it decrements the booklet's count, refreshes the count label, asks the nested adapter
 * to schedule removal, and offers an undo snackbar whose listener reverses those steps. The
 * drawables and margin are built lazily on the first draw because they need the activity's
 * resources. Moves are refused, since onMove always returns false.
 */
package app.wiki.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.Booklet;
import com.brabevex.wiki.realm.WikiTag;

class BookletSwipeCallback extends ItemTouchHelper.SimpleCallback {
    final BookletAdapter adapter;
    final BookletAdapter.BookletViewHolder holder;

    Drawable icon;
    Drawable background;
    int margin;
    boolean ready;

    BookletSwipeCallback(BookletAdapter a, int dragDir, int swipeDir, BookletAdapter.BookletViewHolder holder_) {
        super(dragDir, swipeDir);
        adapter = a;
        holder = holder_;
    }

    private void initResources() {
        background = new ColorDrawable(adapter.presenter.getBaseActivity().getResources().getColor(R.color.LightGrey));
        icon = ContextCompat.getDrawable(adapter.presenter.getBaseActivity(), R.drawable.cl_trash_white);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        margin = (int) adapter.presenter.getBaseActivity().getResources().getDimension(R.dimen.between_margin);
        ready = true;
    }

    /**
     * Shows the booklet's wiki total in the row header; a total of zero clears the text and hides
     * the label with INVISIBLE, which keeps its layout space.
     */
    void updateCount(Booklet booklet) {
        if (booklet.getTotalWiki() == 0) {
            holder.wikiCountView.setText("");
            holder.wikiCountView.setVisibility(View.INVISIBLE);
        } else {
            holder.wikiCountView.setText(String.valueOf(booklet.getTotalWiki()));
            holder.wikiCountView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder vh, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = vh.itemView;
        // A holder whose adapter position is RecyclerView's no-position value (-1) is skipped, so
        // nothing is painted for it.
        if (vh.getAdapterPosition() == -1) return;
        if (!ready) initResources();
        // The strip grows leftward from the right edge by the swipe offset: with a right edge of
        // 1080 and dX of -300, it covers x 780 to 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        int itemHeight = itemView.getBottom() - itemView.getTop();
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicWidth();

        // Calculate position of delete icon
        int iconLeft = itemView.getRight() - margin - intrinsicWidth;
        int iconRight = itemView.getRight() - margin;
        // Centres the icon vertically: a 100-pixel row with a 48-pixel icon gives iconTop = top +
        // 26.
        int iconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        int iconBottom = iconTop + intrinsicHeight;

        // Draw the delete icon
        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        icon.draw(c);

        // The background and icon are drawn before calling super.onChildDraw, so the order of drawing stays
        // fixed.
        super.onChildDraw(c, recyclerView, vh, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
        // get and check adapter
        final BookletAdapter.WikiArticleAdapter wikiAdapter = (BookletAdapter.WikiArticleAdapter) holder.wikiRecyclerView.getAdapter();
        // Two positions are in play: vh is the swiped item in the nested list, while the outer
        // holder field locates the booklet in the parent adapter.
        final WikiTag tag = wikiAdapter.getWiki(vh.getAdapterPosition());
        final Booklet booklet = adapter.getBooklet(holder.getAdapterPosition());
        if (tag != null && booklet != null) {
            // pos is kept before removal so the undo listener can put the tag back at the same
            // index.
            int pos = vh.getAdapterPosition();
            booklet.removeWiki();
            updateCount(booklet);
            wikiAdapter.scheduleRemoval(booklet, tag, pos);
            // show undo snack bar
            final Snackbar snackbar = Snackbar.make(
                    holder.wikiRecyclerView, tag.getName() + " removed from Booklet!", Snackbar.LENGTH_LONG);

            snackbar.setAction("UNDO", new UndoRemoveListener(this, booklet, wikiAdapter, tag, pos));
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
        return false;
    }
}
