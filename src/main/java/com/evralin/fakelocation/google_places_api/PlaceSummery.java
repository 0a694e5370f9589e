/*
 * Represents one autocomplete suggestion in the search list, carrying a place id, name and
 * description, and it lazily loads and caches the full place details. Equality and hashing use
 * only description and placeId, so two entries that differ only in name are equal.
 */
package com.evralin.fakelocation.google_places_api;

import android.graphics.drawable.Drawable;

import com.quinny898.library.persistentsearch.SearchResult;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.main.MyApp;

import java.io.Serializable;

public class PlaceSummery  extends SearchResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public CharSequence description;
	public CharSequence name;
	public CharSequence placeId;
	private PicPlaceResult longDesc;
	
	public PlaceSummery(CharSequence placeId, CharSequence name, CharSequence description) {
		// The description becomes the SearchResult title, with a fixed drawable as the icon, so
		// description must be non-null here.
		super(description.toString(), MyApp.appContext.getResources().getDrawable(R.drawable.abc_btn_check_material));
		this.placeId = placeId;
		this.description = description;
		this.name = name;
	}

	public PlaceSummery(String title, Drawable icon)
	{
		super(title, icon);
	}

public PlaceSummery(String title)
{
	super(title);
	
}	
public PlaceSummery(int viewType, String title)
{
	super(viewType, title);
}
	
	public String toString() {
		return description.toString();
	}
	
	/**
	 * A cached result is returned synchronously. Otherwise a lookup by placeId starts, and only a
	 * successful one is cached and passed to the callback, so a failed lookup leaves longDesc null
	 * and never calls back. A null callback only warms the cache.
	 */
	public void loadLongDesc(final GooglePlacesParser.OnPlaceParsedListener callback){
		if(longDesc != null)
		{
			if(callback != null) callback.onParse(true, longDesc);
		}else{
			new GooglePlacesParser(placeId.toString(), MyApp.googleApiClient, new GooglePlacesParser.OnPlaceParsedListener() {
				
				@Override
				public void onParse(boolean success, PicPlaceResult result) {
					if(success){
						longDesc = result;
						if(callback != null) callback.onParse(true, longDesc);
					}
				}
			}).parse();
		}
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For hashing, 31 * 1 + hash(description) is multiplied by 31 again and hash(placeId) is
		// added, with 0 standing in for a null field, which matches the two fields compared in
		// equals.
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((placeId == null) ? 0 : placeId.hashCode());
		return result;
	}
	

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PlaceSummery other = (PlaceSummery) obj;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (placeId == null) {
			if (other.placeId != null)
				return false;
		} else if (!placeId.equals(other.placeId))
			return false;
		return true;
	}
}
