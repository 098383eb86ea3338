/*
 * Checks that Sjyx.startWelcomanie adds one view to the activity's decor view at once and clears
 * Sjyx.iswelcom, and that the view is gone after four seconds of main-looper time.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.galneza.common.Sjyx;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void splashIsAddedToTheDecorViewAndRemovedWhenItsAnimationEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        // Set to true first, so the test sees startWelcomanie clear it.
        Sjyx.iswelcom = true;

        Sjyx.startWelcomanie(activity);
        assertEquals(before + 1, decor.getChildCount());
        assertFalse(Sjyx.iswelcom);

        // idleFor runs the paused main looper's queued tasks and animations over four seconds,
        // long enough for the splash animation to end and remove its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(before, decor.getChildCount());
    }
}
