/*
 * Checks the selection text SelectionBuilder assembles from a chain of calls.
 */
package com.evralin.fakelocation.database;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SelectionBuilderTest {

    @Test
    public void theSelectionIsTheFragmentsInCallOrderWithQuotedEscapedText() {
        String selection = new SelectionBuilder().where("name").equealTo("Big \"Ben\"").and().barcketLeft()
                .where("visits").bigOrEquealTo(3).or().where("city").like("Lon").barcketRight()
                .and().where("lat").noEquealTo(0.5).build();
        // Inner quotes are doubled inside quoted text, like wraps its value in % signs, and
        // brackets are padded with spaces, hence the double spaces.
        assertEquals("name = \"Big \"\"Ben\"\"\" and  ( visits >= 3 or city LIKE \"%Lon%\" )  and lat != 0.5", selection);
    }
}
