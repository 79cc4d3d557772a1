/*
 * Supplies avatar items to a cover flow from a list of tag users, each shown as a square box whose
 * side is the loading_box_size dimension in pixels. Recycled views keep their holder in the tag
 * and their layout params from first inflation, so only the avatar is rebound per position.
 */
package app.wiki.adapter;

import android.view.View;
import android.view.ViewGroup;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import app.navigation.AccountUtils;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.TagWOKer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TagUserCoverFlowAdapter extends FancyCoverFlowAdapter {
    /**
     * Used as passed in; item ids are positions in this list.
     */
    private final List<TagWOKer> tags;
    private final WokBaseActivity core;
    private final int boxSize;


    public TagUserCoverFlowAdapter(WokBaseActivity core, List<TagWOKer> tags){
        this.core = core;
        this.tags = tags;
        boxSize = core.getResources().getDimensionPixelSize(R.dimen.loading_box_size);
    }


    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = core.getLayoutInflater().inflate(R.layout.list_item_challenge_loading, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.avatar_pic);

            convertView.setTag(holder);

            // The cover flow's own LayoutParams type is used, fixing each item at boxSize by
            // boxSize; recycled views keep it.
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(boxSize, boxSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        TagWOKer tagWOKer = getItem(position);
        AccountUtils.showAvatar(core, tagWOKer, holder.avatar);

        return convertView;
    }


    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public TagWOKer getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public CircleImageView avatar;
    }
}
