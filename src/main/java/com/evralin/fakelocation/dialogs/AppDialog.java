/*
 * Shows a custom dialog with a title, a message, an icon on a background and a row of buttons
 * built from an array, and reports which button was pressed. The content and callback are passed
 * to the constructor and kept only in fields, so onCreateView renders from them. A copy the
 * framework recreates through the empty constructor has none of them and closes itself. Each
 * button's view id is taken from its AppDialogButton, and onClick passes that id back through the
 * callback after dismissing.
 */
package com.evralin.fakelocation.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralin.fakelocation.R;

public class AppDialog extends BaseDialogFragment implements
		View.OnClickListener {
	public final static String DIALOG_NAME = "app_dialog";
	private DialogCallback callback;
	private LinearLayout buttonsContainer;
	private RelativeLayout iconFrame;
	private TextView messageTv;
	private TextView titleTv;
	private ImageView iconIv;

	private String title;
	private String message;
	private AppDialogButton[] buttons;
	private int icon;
	private int iconBg;

	/**
	 * The framework needs this to recreate the fragment. It sets no fields, so onCreateView
	 * closes such a copy.
	 */
	public AppDialog() {

	}

	public AppDialog(String title, String subTitle, int iconBg, int icon,
			AppDialogButton[] buttons, DialogCallback callback) {
		this.callback = callback;
		this.title = title;
		this.message = subTitle;
		this.iconBg = iconBg;
		this.icon = icon;
		this.buttons = buttons;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A dialog the framework recreates has lost its content and callback, so it closes.
		if (buttons == null) {
			dismiss();
			return null;
		}

		View view = inflater.inflate(R.layout.dialog_app, container, false);
		// Removes the window's title bar and makes its background transparent, so only the
		// inflated layout shows.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		titleTv = (TextView) view.findViewById(R.id.title);
		messageTv = (TextView) view.findViewById(R.id.sub_title);
		iconFrame = (RelativeLayout) view.findViewById(R.id.icon_frame);
		iconIv = (ImageView) view.findViewById(R.id.icon);
		buttonsContainer = (LinearLayout) view.findViewById(R.id.buttons);
		titleTv.setText(title);
		messageTv.setText(message);
		iconFrame.setBackgroundResource(iconBg);
		iconIv.setImageResource(icon);

		// Buttons are added in array order. Each inflated row is added whole, but only its inner
		// Button gets the id, colour and text. Two entries with the same id could not be told
		// apart in the callback.
		for (int i = 0; i < buttons.length; i++) {
			View v = getActivity().getLayoutInflater().inflate(
					R.layout.dialog_btn, null);
			Button button = (Button) v.findViewById(R.id.button);
			button.setId(buttons[i].id);
			button.setBackgroundResource(buttons[i].color);
			button.setText(buttons[i].text);
			button.setOnClickListener(this);
			buttonsContainer.addView(v);
		}

		return view;
	}

	private void dismissDialog() {
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, then passes the pressed button's id together with this dialog, so the
		// caller can tell which dialog the press came from.
		dismissDialog();
		if (callback != null)
			callback.onDialogButtonPressed(v.getId(), this);
	}

}
