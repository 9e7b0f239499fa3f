/*
 * Backs a searchable list of products, each with a story id, name and category. mOriginalValues
 * holds the full list and mDisplayedValues the rows shown. The filter builds a new list of
 * case-insensitive name matches on Filter's worker thread, then publishResults swaps it into
 * mDisplayedValues and refreshes the view. Each row shows the name and category; a tap opens Story
 * for that entry and logs the choice via FirebaseHelper.
 */
package test.mythology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class SearchAdapter extends BaseAdapter implements Filterable
{

    private ArrayList<Product> mOriginalValues;
    private ArrayList<Product> mDisplayedValues;
    LayoutInflater inflater;
    Context context;
    Activity activity;


    public SearchAdapter(Context context, ArrayList<Product> mProductList, Activity activity) {
        this.mOriginalValues = mProductList;
        // Both fields start as the same list; filtering later points mDisplayedValues at a new
        // list and leaves the original untouched.
        this.mDisplayedValues = mProductList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mDisplayedValues.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                mDisplayedValues = (ArrayList<Product>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<Product> FilteredArrList = new ArrayList<Product>();

                if (mOriginalValues == null) {
                    // Only when mOriginalValues is null does a copy of the displayed list become
                    // the base.
                    mOriginalValues = new ArrayList<Product>(mDisplayedValues); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns
                 *  the mOriginalValues(Original) values else does the Filtering
                 *  and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Both query and name are lowercased, so the query "AI" matches the name
                    // "Rain".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).name;
                        if (data.toLowerCase().contains(constraint.toString())) {
                            // Matches are new Product objects carrying the same id, name and
                            // category.
                            FilteredArrList.add(new Product(mOriginalValues.get(i).id_story,mOriginalValues.get(i).name, mOriginalValues.get(i).category));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Product at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored as the tag so recycled rows skip the
            // view lookups.
            convertView = inflater.inflate(R.layout.list_search_new, null);
            holder.llContainer = convertView.findViewById(R.id.llContainer);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvCategory = convertView.findViewById(R.id.tvCategory);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mDisplayedValues.get(position).name);
        holder.tvCategory.setText(mDisplayedValues.get(position).category);
        // A new listener is set on every bind and reads mDisplayedValues by position at click
        // time, so it opens whatever entry that row currently shows.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer idOfStory = mDisplayedValues.get(position).id_story;
                String nameOfStory = mDisplayedValues.get(position).name;

                Intent i = new Intent(context, Story.class);

                i.putExtra("idOfStory", idOfStory);
                i.putExtra("nameOfStory", nameOfStory);

                // Logged under the category "Search" rather than the product's own category.
                FirebaseHelper.SelectContent("Search", idOfStory, nameOfStory);

                // Started through the context passed to the constructor.
                context.startActivity(i);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        LinearLayout llContainer;
        TextView tvName, tvCategory;
    }

}
