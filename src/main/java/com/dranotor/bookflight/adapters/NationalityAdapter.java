/*
 * Lists country names from Constants.countries and narrows them by prefix through a Filter.
 * getFilter hands out one shared ListOfNationalityFilter. Its performFiltering builds a matching
 * list on the Filter's worker thread, and its publishResults replaces arrayListNationality and
 * redraws. clearAndAddAll restores the full list. A row tap passes the row's stored country name
 * to the click listener, which the tap handler calls without a null check, so the listener must be
 * set before any tap.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NationalityAdapter extends RecyclerView.Adapter<NationalityAdapter.NationalityViewHolder>
        implements Filterable {
    /**
     * The visible list starts as every country and is rewritten by publishResults and
     * clearAndAddAll.
     */
    ArrayList<String> arrayListNationality = new ArrayList<>();
    Context context;
    ClickNationalityListener clickNationalityListener;
    ListOfNationalityFilter listOfNationalityFilter;

    public NationalityAdapter(Context context){
        this.context = context;
        arrayListNationality.addAll(Arrays.asList(Constants.countries));

    }

    public void setClickNationalityListener(ClickNationalityListener mListener){
        clickNationalityListener = mListener;
    }

    public interface ClickNationalityListener{
        void onClickCountry(String countryName);
    }

    @Override
    public NationalityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.country_layout_spinner, parent, false);
        return new NationalityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NationalityViewHolder holder, int position) {
        // The name is stored on the holder, and a click picks it: the row shows it even when the
        // list has just changed and has no adapter position until the next layout.
        holder.country_name = arrayListNationality.get(position);
        holder.textView.setText(holder.country_name);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is created lazily on first request and then reused, so every caller shares
        // one instance.
        if (listOfNationalityFilter == null){
            listOfNationalityFilter = new ListOfNationalityFilter();
        }
        return listOfNationalityFilter;
    }

    @Override
    public int getItemCount() {
        return arrayListNationality.size();
    }
    public void clearAndAddAll() {
        arrayListNationality.clear();
        arrayListNationality.addAll(Arrays.asList(Constants.countries));
        notifyDataSetChanged();
    }

    public class NationalityViewHolder extends RecyclerView.ViewHolder {
        private String country_name;
        private TextView textView;

        public NationalityViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_country);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the name stored by the most recent bind of this holder.
                    clickNationalityListener.onClickCountry(country_name);
                }
            });
        }
    }

    private class ListOfNationalityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Matching is a case-insensitive prefix test. With the query "ir", a name beginning
            // "Ir" matches, but a name that only contains "ir" later on does not.
            if (charSequence != null && charSequence.length() != 0){
                ArrayList<String> filteredArrayList = new ArrayList<>();
                for (int i = 0 ; i < Arrays.asList(Constants.countries).size() ; i++){
                    String countryName = Arrays.asList(Constants.countries).get(i);
                    if (countryName.toUpperCase().startsWith(charSequence.toString().toUpperCase())){
                        filteredArrayList.add(countryName);
                    }
                }
                filterResults.values = filteredArrayList;
                filterResults.count = filteredArrayList.size();
            }else{
                filterResults.values = Arrays.asList(Constants.countries);
                filterResults.count = Arrays.asList(Constants.countries).size();
            }
            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // With no matches, the list is emptied so the view shows no rows.
            if (filterResults.count == 0){
                arrayListNationality.clear();
                notifyDataSetChanged();
            }else {
                arrayListNationality.clear();
                // values is either a filtered ArrayList or the fixed-size list from Arrays.asList
                arrayListNationality.addAll((List<String>)filterResults.values);
                notifyDataSetChanged();
            }

        }
    }
}
