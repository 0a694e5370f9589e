/*
 * Looks up one place by id through the Places API and reports it to an OnPlaceParsedListener. The
 * constructor starts the request, but nothing is delivered until parse attaches this object as its
 * callback. onResult then wraps the first place in a PicPlaceResult on success, or reports (false,
 * null) for a failed status, a missing place or an exception, and releases the buffer.
 */
package com.evralin.fakelocation.google_places_api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class GooglePlacesParser implements ResultCallback<PlaceBuffer> {

	private OnPlaceParsedListener listener;
	private PendingResult<PlaceBuffer> placepPendingResult;

	public GooglePlacesParser(String placeId, GoogleApiClient clinte,
			OnPlaceParsedListener listener) {
		this.listener = listener;
		placepPendingResult = Places.GeoDataApi
				.getPlaceById(clinte, placeId);
		
	}

	public void parse() {
		placepPendingResult.setResultCallback(this);
	}
	@Override
	public void onResult(PlaceBuffer places) {
        if (!places.getStatus().isSuccess()) {
        	listener.onParse(false, null);
        	places.release();
        }else{
        	try {
				Place place = places.get(0);
	        	 if(place != null)
	        		 listener.onParse(true, new PicPlaceResult(place));
	        	 else
	        		listener.onParse(false, null);
			} catch (Exception e) {
				listener.onParse(false, null);
				places.release();
			}
        	
        	places.release();
        }
	}
	
	public interface OnPlaceParsedListener{
		public void onParse(boolean success, PicPlaceResult result);
	}
}
