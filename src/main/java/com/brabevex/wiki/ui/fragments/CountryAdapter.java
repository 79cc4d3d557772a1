/*
 * RecyclerView adapter that lists the TagUsersFragment's places as flag-and-name rows. It reads
 * fragment.places directly for both the count and the binding, so changes to that list appear only
 * after the adapter is notified.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brabevex.connectionlayer.model.Place;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.WikiUiUtils;

class CountryAdapter extends RecyclerView.Adapter<TagUsersFragment.CountryViewHolder> {
    final TagUsersFragment fragment;

    CountryAdapter(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public TagUsersFragment.CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CountryViewHolder is an inner class, so it is created through the fragment instance;
        // attachToRoot is false because RecyclerView attaches the row itself.
        return fragment.new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_country_flag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagUsersFragment.CountryViewHolder holder, int position) {
        Place place = (Place) fragment.places.get(position);
        // Place id 276 gets the globe icon and the All string instead of a flag looked up by its
        // id.
        if (place.getId() != 276) {
            holder.flagImage.setImageResource(WikiUiUtils.getFlagResourceId(fragment.activity, place.getId()));
            holder.countryName.setText(place.getName());
        } else {
            holder.flagImage.setImageResource(R.mipmap.globe_icon);
            holder.countryName.setText(R.string.All);
        }
        // A new listener on every bind ties the click to the place now at this position, since
        // recycled rows are rebound to other places.
        holder.itemView.setOnClickListener(new CountryClickListener(this, place));
    }

    @Override
    public int getItemCount() {
        return fragment.places.size();
    }
}
