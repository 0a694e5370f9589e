package com.evralin.fakelocation.dialogs;

/**
 * One button of AppDialog: the id reported when it is pressed, its background resource and its
 * label.
 */
public class AppDialogButton {
	public int id;
	public int color;
	public String text;

	public AppDialogButton(int id, int color, String text) {
		this.id = id;
		this.color = color;
		this.text = text;
	}
}
