/*
 * Checks that Preferences keeps its values in the application's shared storage: a new instance on
 * the same context reads back what an earlier instance set, and a value that was never set reads
 * as an empty string.
 */
package com.example.ahsan.myapplication.Preferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void savedThumbnailAndCategoryReadBackAndUnsavedReadEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        Preferences first = new Preferences(context);
        // An unset thumbnail is "", not null.
        assertEquals("", first.getThumbNail());
        first.setThumbNail("/data/certificates/certificate_1.png");
        first.setCategory("Sports");

        // A second instance reads from storage, not from the first instance's fields.
        Preferences later = new Preferences(context);
        assertEquals("/data/certificates/certificate_1.png", later.getThumbNail());
        assertEquals("Sports", later.getCategory());
    }
}
