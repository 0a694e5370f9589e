/*
 * Drives a place search screen: each edit of the search box is sent to the adapter's Google Places
 * filter, which queries autocomplete on a worker thread and reports back through
 * onAutocompletePlacesArrived to refill the list. Tapping a result fetches the full place details
 * and hands them to the PlaceSearchListener, while the box and list are cleared. The listener is
 * also told when the view is created and when the fragment is destroyed, so it has to be set
 * before the view is built to receive onSearchOpened.
 */
package com.evralin.fakelocation.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evralin.fakelocation.R;
import com.evralin.fakelocation.google_places_api.GooglePlacesParser;
import com.evralin.fakelocation.google_places_api.GooglePlacesSearchFilter;
import com.evralin.fakelocation.google_places_api.PicPlaceResult;
import com.evralin.fakelocation.google_places_api.PlaceSummery;
import com.evralin.fakelocation.google_places_api.PlacesAutocompleteAdapter;
import com.evralin.fakelocation.main.MyApp;
import com.evralin.fakelocation.util.AppUtil;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment implements
		View.OnClickListener,
		GooglePlacesSearchFilter.AutocompleteListener,
		AdapterView.OnItemClickListener,
		TextWatcher {

	private EditText etSearch;
	private ImageView cancelSearch, btnBackFromSearch;
	private ListView searchResultListView;
	private PlacesAutocompleteAdapter placeAdapter;
	private PlaceSearchListener placeSearchListener;

	private LinearLayout mRevealView;
	private boolean hidden;

	public static SearchResultFragment newInstance() {
		return new SearchResultFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_search_result, container,
				false);
	}

	public void setPlaceSearchListener(PlaceSearchListener listener) {
		this.placeSearchListener = listener;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		etSearch = (EditText) view.findViewById(R.id.etSearch);
		cancelSearch = (ImageView) view.findViewById(R.id.btnCancelSearch);
		btnBackFromSearch = (ImageView) view.findViewById(R.id.btnBack);
		searchResultListView = (ListView) view.findViewById(R.id.searchResultList);
		mRevealView = (LinearLayout)view.findViewById(R.id.fragmentContent);
		// This fires before the adapter exists, so the listener sees the search as open as soon as
		// the views are found.
		if (placeSearchListener != null) placeSearchListener.onSearchOpened();

		etSearch.addTextChangedListener(this);
		cancelSearch.setOnClickListener(this);
		btnBackFromSearch.setOnClickListener(this);

		placeAdapter = new PlacesAutocompleteAdapter(getActivity(), this);
		searchResultListView.setAdapter(placeAdapter);
		searchResultListView.setOnItemClickListener(this);
		etSearch.requestFocus();

	}

	@Override
	public void onDestroy() {
		if (placeSearchListener != null) placeSearchListener.onSearchClosed();
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancelSearch) {
			etSearch.setText("");
			// A failed, empty result goes through the same path as a real reply, so the list is
			// cleared at once rather than waiting for the filter run that setText triggers.
			onAutocompletePlacesArrived(false, 0, null);
		}else if (v.getId() == R.id.btnBack) {
			placeSearchListener.onMyLocationClick();
		}
	}

	@Override
	public void onAutocompletePlacesArrived(boolean success, int count,
			ArrayList<PlaceSummery> result) {
		// Nothing changes while the Places client or adapter is absent. A result is used only when
		// success is true and count is above zero, so the cancel path's (false, 0, null) becomes
		// an empty list rather than a null handed to the adapter.
		if (MyApp.googleApiClient != null && placeAdapter != null) {
			Log.e("searchLog", "on data. success ? " + success + " count: "
					+ count);
			if (success && count > 0) {
				placeAdapter.updateDataSet(result);
			} else {
				placeAdapter.updateDataSet(new ArrayList<PlaceSummery>());
			}
		}
	}

	/**
	 * Filter.filter runs performFiltering on a background thread and publishes on the UI thread.
	 * An empty keyword yields an empty result, which clears the list.
	 */
	public void onNewKeyword(String keyword) {
		placeAdapter.getFilter().filter(keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("SearchResultLog", "on item clicked ! pos: " + position);
		AppUtil.hideKeyBoard(etSearch);
		try {
			// The item is read before the text and list are cleared below, so the selection
			// survives that reset.
			PlaceSummery selected = placeAdapter.getItem(position);
			// Details arrive asynchronously, and onResultSelected runs only if the lookup
			// succeeds, because loadLongDesc calls back only on success.
			if (placeSearchListener != null)
				selected.loadLongDesc(new GooglePlacesParser.OnPlaceParsedListener() {
					@Override
					public void onParse(boolean success, PicPlaceResult result) {
						placeSearchListener.onResultSelected(result);
					}
				});
		} catch (Exception e) {
			Log.e("SearchResultLog", "ex " + e.getMessage());
			e.printStackTrace();
		}

		// Clearing the text also triggers onTextChanged, which hides the cancel button and runs an
		// empty filter.
		etSearch.setText("");
		onAutocompletePlacesArrived(false, 0, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, typing "a" shows the cancel button and filters on "a". Deleting it hides
		// the button and filters on the empty string.
		if (etSearch.getText().toString().isEmpty()) {
			cancelSearch.setVisibility(View.GONE);
		} else {
			cancelSearch.setVisibility(View.VISIBLE);
		}
		onNewKeyword(etSearch.getText().toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public interface PlaceSearchListener {
		public void onSearchOpened();

		public void onSearchClosed();

		public void onResultSelected(PicPlaceResult result);
		
		public void onMyLocationClick();
	}
}
