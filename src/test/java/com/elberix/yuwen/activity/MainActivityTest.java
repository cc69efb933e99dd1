/*
 * Drives the launcher screen against the Backend stub with a signed-in user. When the stub answers
 * status "1", an ad splash fills splashContainer and HomePage follows once the splash ends or is
 * skipped. Any other outcome opens HomePage at once with status "0". Each test restarts and resets
 * the stub and signs in first, then settles pending UI work afterwards.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        SignIn.as(RuntimeEnvironment.getApplication(), "wx_u1001");
    }

    /**
     * Launched with the MAIN action and LAUNCHER category, as Android starts the app; setup() runs
     * create through resume.
     */
    MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void statusOneShowsSplashThenHomePageWhenTimeIsOver() {
        final MainActivity main = launch();
        // The splash loads asynchronously, so the test waits for a child before checking that the
        // content stays hidden and nothing has started yet.
        Ui.waitFor(() -> main.splashContainer.getChildCount() > 0);
        assertEquals(View.GONE, main.contentLayout.getVisibility());
        assertTrue(Ui.texts(main.splashContainer).contains("广告"));
        assertNull(shadowOf(main).peekNextStartedActivity());
        Ui.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("status"));
        // isFinishing shows that MainActivity called finish() after starting HomePage.
        assertTrue(main.isFinishing());
    }

    @Test
    public void skippingTheSplashOpensHomePage() {
        final MainActivity main = launch();
        Ui.waitFor(() -> main.splashContainer.getChildCount() > 0);
        find((ViewGroup) main.splashContainer, "跳过").performClick();
        // Idling the main looper runs the work posted by the skip click before the started intents
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        // A null second intent shows that the skip started HomePage only once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void statusZeroOpensHomePageAtOnce() throws Exception {
        Backend.setStatus("0");
        final MainActivity main = launch();
        Ui.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("status"));
        assertEquals(0, main.splashContainer.getChildCount());

        // no answer (server unreachable), or an answer without a status, opens HomePage without ads too
        for (String status : new String[]{"1", null}) {
            Backend.setStatus(status);
            // Only the "1" run sets the proxy port, which the loop uses to make the backend
            // unreachable; the null run reaches a stub that answers without a status.
            if (status != null) System.setProperty("https.proxyPort", "1");
            final MainActivity failed = launch();
            Ui.waitFor(() -> shadowOf(failed).peekNextStartedActivity() != null);
            // Backend.start() runs after each failed launch, before the loop's next case is
            // launched.
            Backend.start();
            assertEquals("0", shadowOf(failed).getNextStartedActivity().getStringExtra("status"));
        }
    }

    /**
     * Depth-first search for a Button whose text equals the given text, descending into nested
     * groups; returns null when nothing matches.
     */
    static Button find(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
            if (v instanceof ViewGroup && find((ViewGroup) v, text) != null) return find((ViewGroup) v, text);
        }
        return null;
    }
}
