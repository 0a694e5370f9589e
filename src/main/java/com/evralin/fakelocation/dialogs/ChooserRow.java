/*
 * Holds one chooser option: an icon resource id and its text.
 */
package com.evralin.fakelocation.dialogs;

public class ChooserRow {
	public int icon;
	public String desc;

	public ChooserRow(int icon, String desc) {
		this.icon = icon;
		this.desc = desc;
	}
}
