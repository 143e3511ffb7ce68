/*
 * Stand-in for the Android host: starts the stand-in server on 127.0.0.1 and runs the app's
 * launcher, LoadingActivity, in Robolectric through to the index screen, then prints what that
 * screen shows. Run by the README's start command; not part of the test suite.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.TestSupport;
import com.velrovex.hot.IndexActivity;
import com.velrovex.hot.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("stand-in server: " + server.baseUrl());
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(IndexActivity.class.getName()));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next[0]).setup().get();
        TestSupport.waitFor(() -> true);
        TextView lead = index.findViewById(R.id.tv_lead);
        LinearLayout dots = index.findViewById(R.id.layout_dian);
        System.out.println("index screen: " + dots.getChildCount() + " hotspots");
        System.out.println("lead of the first hotspot: " + lead.getText());
        System.out.println("cached images: " + java.util.Arrays.toString(
                new java.io.File(Environment.getExternalStorageDirectory(), "Hotspot").list()));
    }
}
