package com.ixsabex.gastropatient;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way its host does, under Robolectric: creates and resumes the manifest's
 * launcher activity, lets its looper run until the version check has answered, and prints what
 * the screen shows. It needs the stand-in server at the URL setting; see the README. The default
 * test run skips this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        AppHarness.countAsyncTasks();
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        AppHarness.waitForAsyncTasks();
        System.out.println("== " + launcherClass.getSimpleName() + " ==");
        System.out.print(AppHarness.texts(activity.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
