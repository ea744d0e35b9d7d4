package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The start's error path: the splash's network-error dialog while the server does not answer, and its retry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void networkErrorDialogWhenTheServerDoesNotAnswerAndRetryRecovers() throws Exception {
        // No server is running yet, so the splash's first request fails and shows the dialog.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View screen = splash.getWindow().getDecorView();
        // the dialog's view is in the screen only while the dialog is shown
        assertTrue(Host.runUntil(() -> screen.findViewById(R.id.try_again_button) != null, 30000));

        // The server starts only after the dialog appears, so only the retry can reach it. The
        // splash finishing shows that the retry recovered.
        StandInServer server = Host.startServer();
        try {
            screen.findViewById(R.id.try_again_button).performClick();
            assertTrue(Host.runUntil(splash::isFinishing, 20000));
        } finally {
            server.stop();
        }
    }
}
