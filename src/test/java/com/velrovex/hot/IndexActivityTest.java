/*
 * Drives the app from LoadingActivity into IndexActivity and checks the index screen. A fling
 * moves to the next hotspot, after which each button opens its sub-screen with that hotspot's id.
 * The share dialog sends the lead text by SMS or through a chooser, and confirming exit on Back
 * finishes both the index and the loading screen. Started intents are read from the application's
 * shadow, because it is the app, not the test, that starts each screen.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velrovex.R;
import com.velrovex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Kept so the exit test can check that the launcher screen is finished too.
     */
    private Activity loading;
    private IndexActivity index;

    private static Intent nextStarted() {
        // The application's shadow collects starts from every activity; each call removes the
        // intent it returns, so successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app from its launcher and opens the index screen it asks for. */
    @Before
    public void startApp() throws Exception {
        TestSupport.server();
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it finds, since a lambda can
        // capture only effectively final locals.
        Intent[] intent = new Intent[1];
        // The loading screen starts the index screen only later, so this polls until an intent
        // shows up.
        TestSupport.waitFor(() -> (intent[0] = nextStarted()) != null);
        // Built from the loading screen's own intent, so any extras it passes are kept.
        index = Robolectric.buildActivity(IndexActivity.class, intent[0]).setup().get();
    }

    private String clickAndGetHotid(int viewId, Class<?> screen) {
        index.findViewById(viewId).performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("hotid");
    }

    @Test
    public void swipeMovesToNextHotspotAndButtonsOpenItsScreens() {
        TextView lead = index.findViewById(R.id.tv_lead);
        assertEquals("城市夜跑成新风尚", lead.getText().toString());
        // The leftward fling (x from 400 to 100) advances to the second hotspot, which is flipper
        // child 1.
        index.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 300, 0), -1000, 0);
        assertEquals("春天赏花正当时", lead.getText().toString());
        assertEquals(1, ((ViewFlipper) index.findViewById(R.id.fipper)).getDisplayedChild());

        // After the fling every button passes "2", so the buttons follow the hotspot on show
        // rather than the first one.
        assertEquals("2", clickAndGetHotid(R.id.iv_comment, HotComment.class));
        assertEquals("2", clickAndGetHotid(R.id.iv_picture, ReTuActivity.class));
        assertEquals("2", clickAndGetHotid(R.id.iv_test, TestListActivity.class));
        assertEquals("2", clickAndGetHotid(R.id.iv_vote, VoteListActivity.class));
        // Only More's target screen is asserted; its hotid is not checked.
        clickAndGetHotid(R.id.iv_more, MoreActivity.class);
    }

    @Test
    public void shareSendsTheLeadBySmsOrAnotherApp() {
        index.findViewById(R.id.iv_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The buttons are looked up on the dialog, not on the activity.
        dialog.findViewById(R.id.btn_sms).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is the lead followed directly by the share URL string resource, with no
        // separator.
        assertEquals("城市夜跑成新风尚" + index.getString(R.string.j_share_url),
                sms.getStringExtra("sms_body"));

        dialog.findViewById(R.id.btn_other).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose text is the lead alone, without the share
        // URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("城市夜跑成新风尚", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksToExitAndExitClosesEveryScreen() {
        // Back goes straight to onKeyDown, which shows a confirm dialog instead of closing the
        // screen.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(index.getString(R.string.j_querentuichu), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so that work posted by the positive button runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.isFinishing());
        // The loading screen finishes too, so exit closes screens beyond the one showing the
        // dialog.
        assertTrue(loading.isFinishing());
    }
}
