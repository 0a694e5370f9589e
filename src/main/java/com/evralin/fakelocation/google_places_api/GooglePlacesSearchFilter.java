package com.evralin.fakelocation.google_places_api;

import android.util.Log;
import android.widget.Filter;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.evralin.fakelocation.main.MyApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Filter that turns typed text into Places autocomplete predictions and passes them to an
 * AutocompleteListener.
 */
public class GooglePlacesSearchFilter extends Filter {

	private static final String TAG = "GoogleMapSearchFilter";
	private ArrayList<PlaceSummery> mResultList;
	private AutocompleteListener listener;

	public GooglePlacesSearchFilter(AutocompleteListener listener) {
		this.listener = listener;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Null or empty text yields an empty list without any API call.
		if (constraint != null && constraint.length() != 0) {
			// Query the autocomplete API for the (constraint) search string.
			mResultList = getAutocomplete(constraint);
			// On failure, values stays null and count stays 0, so publishResults reports no
			// success and a null list.
			if (mResultList != null) {
				// The API successfully returned results.
				results.values = mResultList;
				results.count = mResultList.size();
			}
		} else {
			mResultList = new ArrayList<>();
			results.values = mResultList;
			results.count = mResultList.size();
		}
		return results;
	}

	private ArrayList<PlaceSummery> getAutocomplete(CharSequence constraint) {
		// With a disconnected client, no request is sent and null is returned.
		if (MyApp.googleApiClient.isConnected()) {
			Log.i(TAG, "Starting autocomplete query for: " + constraint);
			List<Integer> filterTypes = new ArrayList<Integer>();
			AutocompleteFilter autocompleteFilter = AutocompleteFilter.create(filterTypes);
			// Submit the query to the autocomplete API and retrieve a
			// PendingResult that will contain the results when the query
			// completes.
			PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi
					.getAutocompletePredictions(MyApp.googleApiClient,
							constraint.toString(),
							PlacesAutocompleteAdapter.BOUNDS_GREATER_SYDNEY,
							autocompleteFilter);

			// This method should have been called off the main UI thread. Block
			// and wait for at most 60s
			// for a result from the API.
			AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);

			// Confirm that the query completed successfully, otherwise return
			// null
			final Status status = autocompletePredictions.getStatus();
			// A timeout after 60 seconds also arrives here as a non-success status.
			if (!status.isSuccess()) {
				Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());
				autocompletePredictions.release();
				return null;
			}

			Log.i(TAG, "Query completed. Received " + autocompletePredictions.getCount()
					+ " predictions.");

			// Copy the results into our own data structure, because we can't
			// hold onto the buffer.
			// AutocompletePrediction objects encapsulate the API response (place
			// ID and description).

			Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
			ArrayList<PlaceSummery> resultList = new ArrayList<>(autocompletePredictions.getCount());
			while (iterator.hasNext()) {
				AutocompletePrediction prediction = iterator.next();
				// Get the details of this prediction and copy it into a new
				// PlaceSummery object.
				resultList.add(new PlaceSummery(prediction.getPlaceId(), prediction.getSecondaryText(null),
						prediction.getPrimaryText(null)));

			}

			// Release the buffer now that all data has been copied.
			autocompletePredictions.release();
			return resultList;
		}
		Log.e(TAG, "Google API client is not connected for autocomplete query.");
		return null;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Runs on the UI thread. Success is derived from count alone, so a successful query with
		// zero predictions is reported the same way as a failure.
		mResultList = (ArrayList<PlaceSummery>) results.values;
		int count = results.count;
		if (listener != null)
			listener.onAutocompletePlacesArrived(count > 0, count, mResultList);
	}

	public interface AutocompleteListener {
		public void onAutocompletePlacesArrived(boolean success, int resultCount,
				ArrayList<PlaceSummery> result);
	}

}
