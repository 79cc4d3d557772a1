/*
 * Shows a fixed grid of 80 task cells whose images, locks and clicks are all delegated to a
 * callback. Every bind shifts the position to one-based before any callback sees it. It then sizes
 * the image from the callback's task size and the lock from a dimension divided by the callback's
 * scale.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    public interface TaskItemCallback {
        void onTaskClick(int position);

        WokBaseActivity getBaseActivity();

        int getTaskSize();

        void bindImage(ImageView imageView, int position);

        void bindLock(ImageView imageView, ImageView lockView, int position);

        int getScale();
    }

    final TaskItemCallback callback;
    private final WokBaseActivity core;

    private final int itemCount = 80;
    private final int lockSize;

    public TaskAdapter(TaskItemCallback callback) {
        this.callback = callback;
        this.core = callback.getBaseActivity();

        lockSize = core.getResources().getDimensionPixelSize(R.dimen.task_lock_size);
    }


    @Override
    public void onBindViewHolder(TaskViewHolder viewHolder, int position) {
        // Row 0 becomes task 1, so bindImage, bindLock and the click listener all receive 1 to 80.
        position++;

        callback.bindImage(viewHolder.image, position);
        callback.bindLock(viewHolder.image, viewHolder.lock, position);

        // A new listener is made on each bind, so the captured position matches the row currently
        // shown.
        viewHolder.itemView.setOnClickListener(new TaskPositionClickListener(this, position));

        FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams)
                viewHolder.image.getLayoutParams();
        FrameLayout.LayoutParams lpLock = (FrameLayout.LayoutParams)
                viewHolder.lock.getLayoutParams();

        lpImage.width = callback.getTaskSize();
        lpImage.height = callback.getTaskSize();

        // Padding is 17% of the task size, truncated: a task size of 200 gives 34 pixels on each
        // side.
        int paddingToUse = (int) (callback.getTaskSize() *.17);
        viewHolder.image.setPadding(paddingToUse, paddingToUse, paddingToUse, paddingToUse);

        // Integer division: lockSize 30 with scale 2 gives 60 pixels; a scale of 0 throws
        // ArithmeticException.
        lpLock.width = lockSize * 4 / callback.getScale();
        lpLock.height = lockSize * 4 / callback.getScale();
    }



    @Override
    public int getItemCount() {
        return itemCount;
    }


    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.task_layout_item, null);
        return new TaskViewHolder(view);
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView lock;

        public TaskViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.task_image);
            lock = itemView.findViewById(R.id.task_lock);
        }
    }



}
