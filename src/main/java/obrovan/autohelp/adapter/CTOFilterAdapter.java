/*
 * Suggestion adapter that shows organization names and narrows them as the user types. The
 * constructor keeps the caller's list, which ArrayAdapter also uses as its backing list, and makes
 * a private full copy. The filter searches that copy on a background thread. It then replaces the
 * adapter's contents with the matches on the UI thread, and getView reads the current contents by
 * position.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import obrovan.autohelp.R;

public class CTOFilterAdapter extends ArrayAdapter<CTOGroup> {
    private Context mContext;
    private List<CTOGroup> items, tempItems;
    private int resource, textViewResourceID;

    public CTOFilterAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<CTOGroup> objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
        this.resource = resource;
        this.textViewResourceID = textViewResourceId;
        this.items = objects;
        // Filtering always searches this copy, so an earlier narrowing that shrank items never
        // hides matches from a later search.
        tempItems = new ArrayList<>(items); // unfiltered copy, kept apart from the adapter's own list
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows always use cto_service_row, whatever layout was passed to the constructor.
            convertView = inflater.inflate(R.layout.cto_service_row, parent, false);
        }

        // items is the list that clear() and add() change, so positions follow the current
        // filtered contents.
        CTOGroup ctoGroup = items.get(position);

        if (ctoGroup != null) {
            TextView service_name = (TextView) convertView.findViewById(R.id.service_name);

            if (service_name != null) {
                service_name.setText(ctoGroup.getCtoOrganizationName());
            }
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return nameFilter;
    }
    /**
     * getFilter returns this same instance on every call, so one filter serves the adapter.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((CTOGroup) resultValue).getCtoOrganizationName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, so publishResults keeps the
            // shown list. Each pass builds its own suggestions list.
            if (constraint != null) {
                List<CTOGroup> suggestions = new ArrayList<>();
                for (CTOGroup people : tempItems) {
                    // Matching is a case-insensitive substring test: "auto" matches both "Auto
                    // Center" and "Top auto repair". A record with a null name would throw here.
                    if (people.getCtoOrganizationName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<CTOGroup> filterList = (ArrayList<CTOGroup>) results.values;
            // With no matches the previous list stays, so text that matches nothing keeps showing
            // the last suggestions.
            if (results != null && results.count > 0) {
                // clear() and add() change items and the caller's list, while tempItems is left
                // untouched.
                clear();
                for (CTOGroup people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
