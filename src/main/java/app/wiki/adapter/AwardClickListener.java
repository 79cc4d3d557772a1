/*
 * Handles a tap on an award in AwardsAdapter. It inflates a badge overlay that shows the award
 * image and the date it was achieved, then passes the overlay to AppUtils.animateViewIn. The
 * adapter's loadingFirst flag is shared with AwardBadgeCallback: this listener sets it just before
 * the animation starts and the callback clears it on success, so taps made in between are ignored.
 */
package app.wiki.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.Award;
import com.brabevex.wiki.util.AwardsUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import thumb.url.AppUtils;

class AwardClickListener implements View.OnClickListener {
    final AwardsAdapter adapter;
    final Award award;
    final AwardsAdapter.AwardViewHolder holder;

    AwardClickListener(AwardsAdapter adapter, Award award, AwardsAdapter.AwardViewHolder holder) {
        this.adapter = adapter;
        this.award = award;
        this.holder = holder;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void onClick(View v) {
        // Drops the tap while an earlier badge is still pending.
        if (adapter.loadingFirst) {
            return;
        }

        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        View overlay = inflater.inflate(R.layout.award_badge, null);

        ImageView flag = (ImageView) overlay.findViewById(R.id.flag_IV);
        ImageView awardImage = (ImageView) overlay.findViewById(R.id.award_image);
        TextView info = (TextView) overlay.findViewById(R.id.info_tv);
        info.setVisibility(View.VISIBLE);
        info.setText(String.format(adapter.activity.getString(R.string.award_achieved_on), award.getAchievedDate()));

        // If the image can't be loaded, the overlay is abandoned before loadingFirst is set, so
        // later taps still work.
        if (!AwardsUtils.loadAwardImage(adapter.activity, adapter.cacheDir, awardImage, award.getAwardName(), adapter.imageSize)) {
            return;
        }
        ((FrameLayout.LayoutParams) flag.getLayoutParams()).topMargin = adapter.activity.getResources().getDimensionPixelSize(R.dimen.bottom_nav_height);
        ((FrameLayout.LayoutParams) flag.getLayoutParams()).height = FrameLayout.LayoutParams.WRAP_CONTENT;
        overlay.setScaleX(0);
        overlay.setScaleY(0);

        // Only the award with id 2 shows a flag, chosen from the country id in the award's extra
        // data.
        if (award.getId() == 2) {
            flag.setVisibility(View.VISIBLE);
            flag.setImageResource(WikiUiUtils.getFlagResourceId(adapter.activity, award.getExtra().getCountryId()));
        }
        holder.awardImage.getDrawable();
        // This is set only after every early return, so a failed image load never leaves taps
        // blocked.
        adapter.loadingFirst = true;

        AppUtils.animateViewIn(adapter.activity, overlay, new AwardBadgeCallback(this));
    }
}
