/*
 * Robolectric check that the app starts the JS module Puck in a ReactRootView and that its host
 * registers RTCFitText. The two static helpers serve FitTextTest as well, which needs the same app
 * setup and manager lookup.
 */
package com.zenvavan;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app, its native libraries where build.sh puts libyoga, as a device's package manager sets. */
    static MainApplication app() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Set before the host or any layout needs native code, so native libraries are loaded from
        // target/lib.
        app.getApplicationInfo().nativeLibraryDir = new File("target/lib").getAbsolutePath();
        return app;
    }

    /** The view manager that the app's React Native host hands JavaScript as "RTCFitText". */
    static ViewManager fitText(MainApplication app, ReactApplicationContext context) {
        // Builds the instance manager on first use and matches each manager by the name it
        // reports.
        for (ViewManager manager : app.getReactNativeHost().getReactInstanceManager().getOrCreateViewManagers(context)) {
            if (manager.getName().equals("RTCFitText")) return manager;
        }
        // Null when no manager has that name; the test below asserts against it.
        return null;
    }

    @Test
    public void startsPuckWithFitTextRegistered() {
        MainApplication app = app();
        // setup() takes the activity through create, start and resume, so its root view is
        // attached.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The root view is expected as the content's first child, and its module name is read by
        // reflection.
        assertEquals("Puck", ReflectionHelpers.callInstanceMethod((ReactRootView) content.getChildAt(0), "getJSModuleName"));
        assertNotNull(fitText(app, new ReactApplicationContext(app)));
    }
}
