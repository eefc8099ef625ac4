/*
 * Replays the platform's launch under Robolectric. It starts the launcher activity and advances
 * the main looper five seconds so the splash can finish. It then builds the activity the splash
 * started and prints its class name and the visible text of its view tree.
 */
package com.drasavik.mini;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The README's start: launches the app as Android does, lets the splash run out, prints the screen reached. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so one helper can start both the splash and
        // the activity it launches.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint instead, so empty inputs still show their prompt.
            System.out.println("  " + (text.length() > 0 ? text.getText() : text.getHint()));
        }
        // The walk recurses depth-first into nested groups; putting instanceof in the loop
        // condition means leaf views run no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity screen = start(shadowOf(app).getNextStartedActivity());
        System.out.println(screen.getLocalClassName() + ":");
        print(screen.getWindow().getDecorView());
    }
}
