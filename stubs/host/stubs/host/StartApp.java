/*
 * Runs a single Robolectric JUnit test from a plain main method: after AppHost.server() and
 * AppHost.start() it launches MainActivity, waits for the title text, prints every text on the
 * home screen and renders it to a 720x1280 PNG.
 */
package stubs.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.jalritix.etc95022.MainActivity;
import com.jalritix.etc95022.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: Robolectric stands in for the Android device. It creates MyApplication from
 * the manifest, launches the launcher MainActivity against the backend replacement, prints the
 * texts the home screen shows and writes a PNG of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        AppHost.server();
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost.start();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.txt_title);
        AppHost.waitFor(() -> title.getText().length() > 0);
        Thread.sleep(500);
        AppHost.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppHost.texts(root, texts);
        System.out.println("Home screen texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
