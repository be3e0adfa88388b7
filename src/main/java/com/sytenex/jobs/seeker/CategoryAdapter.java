/*
 * Backs a list of category names that can be narrowed by typed text. The full list stays untouched
 * in allItems, while the rows shown come from filteredItems. NameFilter matches against the full
 * list in the background, swaps in the new shown list when the results are published, then
 * refreshes the view.
 */
package com.sytenex.jobs.seeker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sytenex.jobs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryAdapter extends BaseAdapter implements Filterable {


    private LayoutInflater inflater;
    private List<String> allItems = null;
    private List<String> filteredItems = null;
    private NameFilter nameFilter;

    /**
     * Both lists are separate copies of the array, so filtering one never alters the other or the
     * caller's array.
     */
    public CategoryAdapter(Context context, String[] items) {
        nameFilter = new NameFilter();
        this.filteredItems = new ArrayList<String>(
                Arrays.asList(items));
        this.allItems = new ArrayList<String>(Arrays.asList(items));
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are recycled: a new row is inflated and its TextView cached in a ViewHolder tag
        // only when no convertView is offered.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_category_screen_items, null);
            holder = new ViewHolder();
            holder.categoryText = (TextView) convertView
                    .findViewById(R.id.text_cat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.categoryText.setText(filteredItems.get(position));

        return convertView;
    }

    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is case-insensitive and can fall anywhere in the name, so "ENG" keeps both
            // "Engineering" and "Software Engineer".
            String prefix = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<String> list = allItems;
            int count = list.size();

            ArrayList<String> nlist = new ArrayList<String>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toLowerCase().contains(prefix)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence p1, FilterResults results) {
            // Only the shown list is replaced. allItems keeps every name, so a broader query later
            // can bring entries back.
            filteredItems = (ArrayList<String>) results.values;

            notifyDataSetChanged();

        }

    }

    static class ViewHolder {
        TextView categoryText;
    }
}
