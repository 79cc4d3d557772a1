/*
 * Backs a list or spinner of Language entries by inflating one row layout per item and switching
 * each row between an icon-and-name look and a bare separator line. The adapter keeps the list it
 * was given and changes it in place through setLanguages. getPositionById maps a language id back
 * to a row index so callers can select a row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.model.Language;

import app.resources.IdResources;
import app.resources.LayoutRes;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private List<Language> languages;

    public LanguageAdapter(Context context, List<Language> languages){
        this.context = context;
        this.languages = languages;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the list passed to the
     * constructor is emptied and refilled; notifyDataSetChanged then redraws every row.
     */
    public void setLanguages(List<Language> languages){
        this.languages.clear();
        this.languages.addAll(languages);
        this.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first row whose id matches, or -1 if none does; for example,
     * ids [3, 7, 9] with lngId 7 give 1.
     */
    public int getPositionById(int lngId){

        for (int i = 0; i < languages.size(); i++) {
            if(lngId == languages.get(i).getId()) return i;
        }

        return -1;
    }
    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Language getItem(int pos) {
        return languages.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row position doubles as the id, so an id follows the position, not the language,
        // when setLanguages changes the list.
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if(view == null){

            view = LayoutInflater.from(context).inflate(LayoutRes.list_item_language, parent, false);

            holder = new ViewHolder();
            holder.iconView = view.findViewById(IdResources.ivLanguage);
            holder.labelView = view.findViewById(IdResources.tvLanguage);
            holder.separatorView = view.findViewById(IdResources.line_separator);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final Language language = languages.get(position);

        // Both branches set all three visibilities because a recycled view may last have shown the
        // other kind of row.
        if(language.isSeparator()){
            setSeparatorVisibility(holder, true);
        }else {
            setSeparatorVisibility(holder, false);

            holder.labelView.setText(language.getName());
            if(language.getIconResourceId() != 0) {
                holder.iconView.setImageResource(language.getIconResourceId());
            }
        }

        return view;
    }

    private void setSeparatorVisibility(ViewHolder holder, boolean isSeparator){
        holder.iconView.setVisibility(isSeparator ? View.GONE : View.VISIBLE);
        holder.labelView.setVisibility(isSeparator ? View.GONE : View.VISIBLE);
        holder.separatorView.setVisibility(isSeparator ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder{
        private TextView labelView;
        private ImageView iconView;
        private View separatorView;
    }
}
