/*
 * Shows the saved locations from the shared storage singleton in a RecyclerView, either the full
 * history or only the favorites, as chosen by showOnlyFavorite. Each row shows a flag icon, a
 * description with coordinates and the date saved. A row has three actions: the cancel button
 * deletes the entry, the toggle stars or unstars it, and a tap on the text passes its LatLng to
 * the click listener. Both listeners must be set before rows are tapped or showOnlyFavorite runs,
 * because the adapter calls them without a null check.
 */
package com.evralin.fakelocation.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.model.LatLng;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.util.AppUtil;

import java.util.List;

public class LastLocationAdapter extends RecyclerView.Adapter<LastLocationAdapter.MyViewHolder> {


    /**
     * The list object held by the storage itself, not a copy, so removals and replacements made
     * through the storage show up here after notifyDataSetChanged.
     */
    private List<SimpleStorage.LastLocations> locationList;
    private OnListEmpty onListEmpty;
    private onLocationClick callback;

    public LastLocationAdapter() {
        // Needs MyApp.simpleStorage to exist already, which MyApp.onCreate sets up; the adapter
        // starts on the full history.
        locationList = MyApp.simpleStorage.getList();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView location, date;
        public ToggleButton favoriteButton;
        public ImageButton cancel;

        public MyViewHolder(View view) {
            super(view);
            location = (TextView) view.findViewById(R.id.location);
            date = (TextView) view.findViewById(R.id.date);
            cancel = (ImageButton) view.findViewById(R.id.cancel);
            favoriteButton = (ToggleButton)view.findViewById(R.id.favoriteButton);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.last_location_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        // position indexes whichever list is currently shown, history or favorites.
        final SimpleStorage.LastLocations lastLocations = locationList.get(position);
        holder.date.setText(lastLocations.getDate());
        holder.location.setCompoundDrawablesWithIntrinsicBounds(lastLocations.getIcon(),0,0,0);
        // 7 dp is converted to pixels for the device density, so the gap between flag and text
        // looks the same on every screen.
        holder.location.setCompoundDrawablePadding((int)AppUtil.convertDpToPixel(7,MyApp.appContext));
        // Uses the default locale, so with description "X", latitude 48.8566 and longitude 2.3522
        // this shows "X(48.86:2.35)", or with commas as the decimal mark in some locales.
        holder.location.setText(String.format("%s(%.2f:%.2f)",lastLocations.getDescription(),lastLocations.getLatLng().latitude,lastLocations.getLatLng().longitude));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from both storage lists and saves; since locationList is one
                // of those lists, it is already shorter when the rows are redrawn.
                MyApp.simpleStorage.removeItemFromList(lastLocations);
                notifyDataSetChanged();
                onListEmpty.isEmpty(locationList.isEmpty());
            }
        });
        // A recycled holder still carries the listener of its previous entry, and setChecked would
        // fire it for that old entry, so it is cleared first.
        holder.favoriteButton.setOnCheckedChangeListener(null);
        holder.favoriteButton.setChecked(lastLocations.isFavorite());
        holder.favoriteButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateFavorite takes the entry's index in the history, which the favorites list
                // does not share. A favorite that has left the history is only unstarred, which
                // drops it from the favorites. The entry is replaced, so the rows are bound again.
                int index = MyApp.simpleStorage.getList().indexOf(lastLocations);
                if (index < 0)
                    MyApp.simpleStorage.removeItemFromList(lastLocations);
                else
                    MyApp.simpleStorage.updateFavorite(isChecked,index);
                notifyDataSetChanged();
            }
        });
        holder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LatLng goes to the click listener unchanged.
                callback.onClick(lastLocations.getLatLng());
            }
        });

    }

    /**
     * Switches the rows to the storage's favorites or history list and reports at once whether the
     * new list is empty.
     */
    public void showOnlyFavorite(boolean isFavorite){
        if (isFavorite){
            locationList = MyApp.simpleStorage.getFavList();
        }else {
            locationList = MyApp.simpleStorage.getList();
        }
        notifyDataSetChanged();
        onListEmpty.isEmpty(locationList.isEmpty());

    }


    public void setEmptyListListener(OnListEmpty callback){
        onListEmpty = callback;
    }
    public void  setLocationClickListener(onLocationClick callback){
        this.callback =callback;
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    /**
     * Receives true when the shown list has no rows left, after a delete or a switch of list.
     */
    public interface OnListEmpty{
        void isEmpty(boolean isEmpty);
    }
    public interface onLocationClick{
        void onClick(LatLng latLng);
    }

}
