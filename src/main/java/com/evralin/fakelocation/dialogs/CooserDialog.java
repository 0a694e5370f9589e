/*
 * Shows a list of options, each an icon with text, under an optional title and above an optional
 * footer view, and reports taps through a callback. As in the other dialog, the content arrives
 * through the constructor. A copy the framework recreates therefore finds optionsRows null and
 * dismisses itself. A row tap dismisses the dialog and sends the row's position to
 * onDialogOptionPressed. onClick sends a clicked view's id to onDialogButtonPressed.
 */
package com.evralin.fakelocation.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralin.fakelocation.R;
import com.evralin.fakelocation.main.MyApp;
import com.evralin.fakelocation.util.AppUtil;

public class CooserDialog extends BaseDialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public final static String DIALOG_NAME = "CooserDialog";
	/* should be null if not exist. */
	private View footerView;
	private LinearLayout footerContainer;
	private ListView options;
	private ChooserRow[] optionsRows;
	private DialogCallback callback;
	private String title;
	private TextView titleTxt;

	public CooserDialog() {

	}

	/**
	 * if title or footerView is null, that view is hidden.
	 * */
	public CooserDialog(String title, ChooserRow[] optionsRows,
			View footerView, DialogCallback callback) {
		this.title = title;
		this.footerView = footerView;
		this.callback = callback;
		this.optionsRows = optionsRows;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A dialog the framework recreates has lost its rows and callback, so it closes.
		if (optionsRows == null) {
			dismiss();
			return null;
		}
		View view = inflater.inflate(R.layout.dialog_chooser, container, false);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		titleTxt = (TextView) view.findViewById(R.id.chooser_title);
		footerContainer = (LinearLayout) view
				.findViewById(R.id.footer_container);
		options = (ListView) view.findViewById(R.id.option_list);

		// An empty title is handled like null and hides the title view.
		if (title != null && !title.isEmpty()) {
			titleTxt.setText(title);
		} else
			titleTxt.setVisibility(View.GONE);

		// The resource ids passed are 0 because getView inflates its own row layout and does not
		// use ArrayAdapter's.
		options.setAdapter(new optionsAdapter(getActivity(), 0, 0, optionsRows));
		options.setOnItemClickListener(this);
		// The footer is added as given, so it must not already have a parent, or addView throws.
		if (footerView != null)
			footerContainer.addView(footerView);
		else
			footerContainer.setVisibility(View.GONE);

		return view;
	}

	private void dismissDialog() {
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		dismissDialog();
		if (callback != null)
			callback.onDialogButtonPressed(v.getId(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes optionsRows directly, since the list gets no header rows here.
		dismissDialog();
		if (callback != null)
			callback.onDialogOptionPressed(position, this);

	}

	/**
	 * Builds each row from a ChooserRow. convertView is ignored, so every call inflates a fresh
	 * row.
	 */
	class optionsAdapter extends ArrayAdapter<ChooserRow> {

		ChooserRow[] options;

		public optionsAdapter(Context context, int resource,
				int textViewResourceId, ChooserRow[] objects) {
			super(context, resource, textViewResourceId, objects);
			options = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.item_list_chooser, null);
			((TextView) view.findViewById(R.id.text))
					.setText(options[position].desc);
			((ImageView) view.findViewById(R.id.icon))
					.setImageResource(options[position].icon);

			// Fonts are applied to each new row using the application context.
			AppUtil.setTextFonts(MyApp.appContext, view);
			// With three rows, rows 0 and 1 show their divider and row 2, the last, hides it.
			if (position == (getCount() - 1))
				view.findViewById(R.id.divider).setVisibility(View.GONE);
			else
				view.findViewById(R.id.divider).setVisibility(View.VISIBLE);

			return view;
		}
	}
}
