/*
 * Acts as the list adapter for place suggestions. Its GooglePlacesSearchFilter fetches
 * predictions, the owning listener passes them back through updateDataSet, and getView renders
 * each item and starts loading its details before any tap. getData copies the current items as
 * SearchResult values.
 */
package com.evralin.fakelocation.google_places_api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quinny898.library.persistentsearch.SearchResult;
import com.evralin.fakelocation.R;

import java.util.ArrayList;

public class PlacesAutocompleteAdapter extends ArrayAdapter<PlaceSummery>
		implements Filterable {

	/**
	 * Southwest and northeast corners of the bounds that GooglePlacesSearchFilter passes with each
	 * autocomplete query.
	 */
	public static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
			new LatLng(-34.041458, 150.790100), new LatLng(-33.682247,
					151.383362));

	private GooglePlacesSearchFilter filter;
	private GooglePlacesSearchFilter.AutocompleteListener autocompleteListener;


	public PlacesAutocompleteAdapter(Context context,
			GooglePlacesSearchFilter.AutocompleteListener autocompleteListener) {
		// Resource id 0 is never used for inflation because getView inflates list_item_place
		// itself.
		super(context, 0);
		this.autocompleteListener = autocompleteListener;
		filter = new GooglePlacesSearchFilter(this.autocompleteListener);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag, which avoids repeated
        // findViewById calls.
        if (convertView == null) {
        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_place, null);
        	holder = new ViewHolder(convertView);
        	convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		PlaceSummery tempPlace = getItem(position);
        // Passing null only starts or reuses the cached detail lookup, so a later tap on this row
        // can be answered from the cache.
        tempPlace.loadLongDesc(null);

        if (!tempPlace.name.toString().isEmpty()) {
			holder.placeTitle.setText(tempPlace.name.toString());
		} else {
			holder.placeTitle.setText("");
		}

		if (!tempPlace.description.toString().isEmpty()) {
			holder.placeDesc.setText(tempPlace.description.toString());
		} else {
			holder.placeDesc.setText("");
		}

		return convertView;
	}

	private class ViewHolder{
		public TextView placeDesc;
		
		public ImageView placeIcon;
		
		public TextView placeTitle;
		
		public ViewHolder(View convertView){
			placeDesc = (TextView) convertView.findViewById(R.id.txtTitle);
			placeIcon = (ImageView) convertView.findViewById(R.id.imgPlaceIcon);
			placeTitle = (TextView) convertView.findViewById(R.id.txtSubTitle);
		}
	}

	@Override
	public Filter getFilter() {
		// The constructor already creates the filter, so this branch acts only if the field was
		// never set.
		if (filter == null) {
			filter = new GooglePlacesSearchFilter(autocompleteListener);
		}
		return filter;
	}

	public void updateDataSet(ArrayList<PlaceSummery> newData) {
		// Replaces every item with the new list; an empty list leaves the view empty.
		this.clear();
		this.addAll(newData);
		notifyDataSetChanged();
	}

	public ArrayList<SearchResult> getData(){
		ArrayList<SearchResult> data = new ArrayList<>();
		for (int i = 0; i < getCount(); i++)
			data.add(getItem(i));
		return data;
	}
}
