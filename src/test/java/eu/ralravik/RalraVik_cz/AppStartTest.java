package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest is created and the launcher activity starts as Android would start it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appAndSplashStart() {
        Application application = RuntimeEnvironment.getApplication();
        // The manifest's Application is the same object that App keeps as its instance.
        assertSame(App.getInstance(), application);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Setup ran through onResume without throwing.
        assertNotNull(splash.getWindow().getDecorView());
    }
}
