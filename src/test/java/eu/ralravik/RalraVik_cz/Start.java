package eu.ralravik.RalraVik_cz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The app's start (README): the Application, then the launcher SplashScreenActivity, against the stand-in
 * server and its sample feeds; it follows the started activities, prints the day's leagues, opens the day's
 * matches as a user would, prints what the screen shows and saves a screenshot as target/start.png.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Start {

    /**
     * Drives the real start-up path against a local server and leaves its output on stdout and in
     * target/start.png for a person to inspect. It asserts nothing beyond the waits succeeding.
     */
    @Test
    public void start() throws Exception {
        StandInServer server = Host.startServer();
        try {
            EventListActivity main = Host.startApp();
            View content = main.findViewById(R.id.list_wrapper_tabcontent);
            // The list fills asynchronously from the feed, so the test waits for a known league
            // before reading it. The extra second lets rows still being bound appear.
            Host.runUntil(() -> Host.texts(content).contains("ENGLAND"), 20000);
            Host.run(1000);
            System.out.println("Leagues: " + Host.texts(content));
            // The tapped row is found by its text, which may be a content description, not a
            // visible label.
            tap(content, "Match list all matches");
            Host.runUntil(() -> Host.texts(content).contains("Riverside FC"), 20000);
            Host.run(1000);
            View screen = main.getWindow().getDecorView();
            System.out.println("Title: " + Host.texts(main.findViewById(R.id.abTitle)));
            System.out.println("Screen: " + Host.texts(screen));
            System.out.println("Requests: " + server.getRequestLog());
            screenshot(screen, new File("target/start.png"));
        } finally {
            // Runs even when a wait throws, so a failed run does not leave the server up.
            server.stop();
        }
    }

    /** Taps the row of the shown list that holds the text, as a user would. */
    private static void tap(View view, String text) {
        // Only a shown list is searched, so a list in a hidden tab cannot take the tap. If no row
        // matches, nothing happens and the next wait fails.
        if (view instanceof ListView && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Host.texts(list.getChildAt(i)).contains(text)) {
                    // Children are only the laid-out rows, so the adapter position is the first
                    // visible position plus the child index.
                    list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                    return;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void screenshot(View view, File file) throws Exception {
        file.getParentFile().mkdirs();
        // createBitmap rejects a zero size, so a view that was never laid out still gives a 1×1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
