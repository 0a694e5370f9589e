/*
 * Robolectric tests of starts outside the main map flow: a long press on the schedule button
 * opening ProActivity, registration for cloud messages when no key is stored, and the screen view
 * and banner load logged when the main screen starts.
 */
package com.evralin.fakelocation.main;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherStartsTest extends AppHost {

    @Test
    public void aLongPressOnScheduleOpensPro() {
        MainActivity activity = startMain();
        // Robolectric only records the started intent, so ProActivity is built separately to check
        // its title.
        activity.findViewById(R.id.schdule).performLongClick();
        assertEquals(ProActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ProActivity pro = Robolectric.buildActivity(ProActivity.class).setup().get();
        ViewGroup content = (ViewGroup) pro.findViewById(android.R.id.content);
        assertEquals("Fake Location Pro", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void theAppRegistersForCloudMessagesWhenItHasNoId() throws Exception {
        // The key is polled until it is non-empty rather than read once.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MyApp.generalSettings.getGCMKey().isEmpty();
            }
        });
        assertTrue(MyApp.generalSettings.getGCMKey().startsWith("fake-location-sender:"));
    }

    @Test
    public void theMainScreenSendsAScreenViewAndLoadsTheBanner() {
        startMain();
        // Only the first entry under each log tag is checked.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Main Fake location screen"));
        assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("loadAd"));
    }
}
