package com.evralin.fakelocation.dialogs;

/**
 * Told which button or option of a dialog was pressed, after the dialog is dismissed.
 */
public interface DialogCallback {
	void onDialogButtonPressed(int id, BaseDialogFragment dialog);

	void onDialogOptionPressed(int position, BaseDialogFragment dialog);
}
