package eu.ralravik.RalraVik_cz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The app's start (README): the Application, then the launcher SplashScreenActivity, against the stand-in
 * server and its sample feeds; it follows the started activities, prints what the screen shows and saves
 * a screenshot as target/start.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = Host.startServer();
        try {
            EventListActivity main = Host.startApp();
            Host.run(5000);
            System.out.println("Requests: " + server.getRequestLog());
            View screen = main.getWindow().getDecorView();
            System.out.println("Title: " + main.getTitle());
            System.out.println("Screen: " + Host.texts(screen));
            screenshot(screen, new File("target/start.png"));
        } finally {
            server.stop();
        }
    }

    static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
