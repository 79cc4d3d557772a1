/*
 * Switches a worker search list between two row layouts by reporting one shared view type for
 * every position. In random mode, row creation is left to the superclass. In normal mode, each row
 * uses a grid layout whose wokbits text is hidden. Each mode switch also calls the superclass's
 * clearUsers.
 */
package app.wiki.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;

public class CIRandomAdapter extends WorkerSearchAdapter {


    private final int normalMode = 1;
    private final int randomMode = 3;

    private int mode;

    public CIRandomAdapter(WokBaseActivity activity){
        super(activity);
        mode = normalMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int mode) {
        ViewHolder viewHolder;

        // This mode parameter shadows the field and carries the view type, which equals the
        // field's value at the time the row was requested.
        if (mode == randomMode)
            return super.onCreateViewHolder(viewGroup, mode);

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ci_random_grid, viewGroup, false);
        viewHolder = new CIRandomViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    public int getMode() {
        return mode;
    }

    public void setModeNormal() {
        mode = normalMode;
        clearUsers();
    }

    public void setModeRandom() {
        mode = randomMode;
        clearUsers();
    }

    /**
     * Custom Random View Holder
     */
    private class CIRandomViewHolder extends ViewHolder {
        public CIRandomViewHolder(View view) {
            super(view);
            view.findViewById(R.id.wokbitsTV).setVisibility(View.GONE);
        }
    }

}
