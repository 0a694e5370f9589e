/*
 * Shows AppDialog and CooserDialog over a ProActivity. Each test checks a dialog's views, the
 * report that a press sends to one shared callback, and that the pressed dialog is removed. The
 * last test recreates the activity with both dialogs open and expects neither to come back.
 */
package com.evralin.fakelocation.dialogs;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.main.ProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppHost {
    /**
     * Slot 0 takes the last button id and slot 1 the last option position; -1 means nothing was
     * reported.
     */
    private final int[] pressed = {-1, -1};
    private BaseDialogFragment reported;
    /**
     * JUnit builds a new test object for each test, so these records start fresh each time.
     */
    private final DialogCallback callback = new DialogCallback() {
        @Override
        public void onDialogButtonPressed(int id, BaseDialogFragment dialog) {
            pressed[0] = id;
            reported = dialog;
        }

        @Override
        public void onDialogOptionPressed(int position, BaseDialogFragment dialog) {
            pressed[1] = position;
            reported = dialog;
        }
    };

    @Test
    public void appDialogShowsItsButtonsAndReportsThePressedOne() {
        FragmentManager fragments = host().getSupportFragmentManager();
        AppDialog dialog = new AppDialog("Leave?", "The fake stays on.", R.color.primary, R.drawable.ic_flag,
                new AppDialogButton[]{new AppDialogButton(7, R.color.accent, "Stay"), new AppDialogButton(8, R.color.primary, "Leave")},
                callback);
        dialog.show(fragments, AppDialog.DIALOG_NAME);
        settle();
        View view = dialog.getView();
        assertEquals("Leave?", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("The fake stays on.", ((TextView) view.findViewById(R.id.sub_title)).getText().toString());
        assertEquals(R.drawable.ic_flag, shadowOf(((ImageView) view.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // Each button's view id is its AppDialogButton id, so id 7 finds the Stay button.
        assertEquals("Stay", ((TextView) view.findViewById(7)).getText().toString());

        view.findViewById(8).performClick();
        settle();
        assertEquals(8, pressed[0]);
        assertSame(dialog, reported);
        // The tag lookup after settle() returns null only once the dismissal has been committed.
        assertNull(fragments.findFragmentByTag(AppDialog.DIALOG_NAME));
    }

    @Test
    public void chooserDialogListsItsRowsAndReportsTheTappedOne() {
        ProActivity activity = host();
        FragmentManager fragments = activity.getSupportFragmentManager();
        View footer = new View(activity);
        CooserDialog dialog = new CooserDialog(null, new ChooserRow[]{new ChooserRow(R.drawable.ic_flag, "Paris"),
                new ChooserRow(R.drawable.ic_action_location_2, "Rome")}, footer, callback);
        dialog.show(fragments, CooserDialog.DIALOG_NAME);
        settle();
        View view = dialog.getView();
        // A null title hides the title view.
        assertEquals(View.GONE, view.findViewById(R.id.chooser_title).getVisibility());
        // The footer view passed in is placed inside footer_container.
        assertSame(footer.getParent(), view.findViewById(R.id.footer_container));
        ListView options = (ListView) view.findViewById(R.id.option_list);
        // Rows are built straight from the adapter, without laying out the list.
        View first = options.getAdapter().getView(0, null, options);
        View last = options.getAdapter().getView(1, null, options);
        assertEquals("Rome", ((TextView) last.findViewById(R.id.text)).getText().toString());
        // With two rows, the divider shows under the first and is hidden on the last.
        assertEquals(View.VISIBLE, first.findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.divider).getVisibility());

        // Position 1, the Rome row, is what the callback receives.
        options.performItemClick(last, 1, 1);
        settle();
        assertEquals(1, pressed[1]);
        assertSame(dialog, reported);
        assertNull(fragments.findFragmentByTag(CooserDialog.DIALOG_NAME));
    }

    @Test
    public void dialogsTheFrameworkRecreatesCloseInsteadOfCrashing() {
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
        new AppDialog("Leave?", "The fake stays on.", R.color.primary, R.drawable.ic_flag,
                new AppDialogButton[]{new AppDialogButton(7, R.color.accent, "Stay")}, callback)
                .show(controller.get().getSupportFragmentManager(), AppDialog.DIALOG_NAME);
        // A null footer is accepted.
        new CooserDialog("Pick", new ChooserRow[]{new ChooserRow(R.drawable.ic_flag, "Paris")}, null, callback)
                .show(controller.get().getSupportFragmentManager(), CooserDialog.DIALOG_NAME);
        settle();

        // recreate() rebuilds the activity as a configuration change would, so the fragment
        // manager brings back its dialogs, which are expected to close rather than crash.
        controller.recreate();
        settle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertNull(fragments.findFragmentByTag(AppDialog.DIALOG_NAME));
        assertNull(fragments.findFragmentByTag(CooserDialog.DIALOG_NAME));
    }

    /**
     * Each call builds a new ProActivity, taken through setup to resumed.
     */
    private static ProActivity host() {
        return Robolectric.buildActivity(ProActivity.class).setup().get();
    }
}
