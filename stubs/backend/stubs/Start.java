// The start: the stub backend, a signed-in stub user, then MainActivity launched as Android launches it, followed to the screen it
// lands on. Prints each screen's name and visible texts and writes the last screen to target/start.png. Run: see README.
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elberix.yuwen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Backend.start();
        SignIn.as(RuntimeEnvironment.getApplication(), "wx_u1001");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // status "1" shows the splash ad first; "0" goes on at once
        Ui.waitFor(() -> main.splashContainer.getChildCount() > 0 || shadowOf(main).peekNextStartedActivity() != null);
        show(main);
        Ui.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        show(screen);
        Ui.shot(screen, "target/start.png");
        System.out.println("== last screen written to target/start.png");
    }

    static void show(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bundle extras = a.getIntent().getExtras();
        System.out.println("== " + a.getClass().getSimpleName() + (extras == null ? "" : " " + extras));
        for (String t : Ui.texts(a.getWindow().getDecorView())) System.out.println("   " + t);
    }
}
