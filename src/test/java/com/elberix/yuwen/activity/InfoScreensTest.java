/*
 * Opens each static information screen with an empty intent and checks parts of the text its
 * TextView shows; only About is compared whole.
 */
package com.elberix.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elberix.yuwen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Builds and fully sets up the given screen, then reads the view with the given id as a
     * TextView; a ClassCastException fails the test if the id names another kind of view.
     */
    static String text(Class<? extends Activity> screen, int id) {
        Activity a = Robolectric.buildActivity(screen, new Intent()).setup().get();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenShowsItsText() {
        String help = text(Help.class, R.id.t);
        assertTrue(help.startsWith("常见问题："));
        assertTrue(help.contains("一元人民币相当于1000金币"));
        assertTrue(text(Service.class, R.id.service_str).contains("QQ客服：123456789"));
        assertTrue(text(Agreement.class, R.id.agreement_txt).contains("1适用范围"));
        assertEquals("语文\n版本：1.0", text(About.class, R.id.about_text));
    }
}
