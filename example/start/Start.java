/*
 * A Robolectric test boots the example game against a local server used as its proxy, then plays
 * the requested presses by finding buttons by their label. After each press it lets the main
 * looper run for about two seconds and dumps the visible text. If the press started another
 * activity, it builds that activity from the intent and dumps it instead. The last dumped screen
 * is drawn into a bitmap and written as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selmenix.zgdfz.uc.GameActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: runs the example game under Robolectric (the Android host here), created and resumed
 * as Android would, with the stand-in servers as its network. Presses the buttons named by
 * -Dpress=init,login,... in turn, prints what the screen shows after each and saves a picture of
 * the last screen to target/start.png (a screen the game opened, such as the login screen, is
 * shown too). -DifOpenSelf=4 makes the fusion server choose the UC SDK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        server.useAsProxy();
        // Set before the activity is created, so every reply from the first press on uses the
        // chosen value; without the property it is "1".
        server.store.ifOpenSelf = System.getProperty("ifOpenSelf", "1");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        View screen = game.getWindow().getDecorView();
        print("started", screen);
        // Splitting an empty property gives one empty name, which the isEmpty check skips, so with
        // no -Dpress only the start screen is printed.
        for (String name : System.getProperty("press", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            press(game.getWindow().getDecorView(), name.trim());
            // 100 sleeps of 20 ms give the request threads about two seconds of real time. Idling
            // after each sleep lets the main looper run what they posted back, such as WebApi's
            // listener calls.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen = game.getWindow().getDecorView();
            print("pressed " + name, screen);
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // opened at most once, and only the next one per press is shown.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, started).setup().get().getWindow().getDecorView();
                print("opened " + type.getSimpleName(), screen);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
        server.stop();
    }

    /**
     * Depth-first over the view tree in child order; the first Button whose label equals the name
     * exactly is clicked, and a name with no match clicks nothing.
     */
    private static boolean press(View view, String name) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(name)) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (press(group.getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(String title, View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        System.out.println("== screen (" + title + "): " + sb);
    }

    private static void collect(View view, StringBuilder sb) {
        // Button and EditText extend TextView, so button labels and field contents are listed
        // along with plain text.
        if (view instanceof TextView && view.isShown()) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
