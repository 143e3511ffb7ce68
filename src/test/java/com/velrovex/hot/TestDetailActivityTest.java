/*
 * Runs TestDetailActivity through its two questions against the shared server. open() reaches it
 * the way a user does, through TestListActivity, so the intent extras are whatever the list really
 * sends. walk() answers both questions, checks after each answer that the screen moved on, and
 * returns the result text. The second test makes the first answer fail with a refused connection,
 * then retries from the dialog once BASE_URL points back at the working server, and expects the
 * flow to resume at the second question.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.TestSupport;
import com.velrovex.common.Constants;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Takes hotspot 1's two-question test (stubs/data.xml, tid 31) the way TestListActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class TestDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called for its effect of having the shared server running before any screen sends a
        // request; the handle it returns is not needed here.
        TestSupport.server();
    }

    /** Opens hotspot 1's test list and taps its first slot, as a user would. */
    private TestDetailActivity open() throws Exception {
        Intent i = new Intent().putExtra("hotid", "1");
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class, i).setup().get();
        // The slot view exists only once the list reply has been drawn, so its presence signals
        // that the list has loaded.
        TestSupport.waitFor(() -> list.findViewById(R.id.layout_content_01) != null);
        list.findViewById(R.id.layout_content_01).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        TestDetailActivity a = Robolectric.buildActivity(TestDetailActivity.class, next).setup().get();
        // The question text fills in asynchronously, and an empty TextView means it is not loaded
        // yet.
        TestSupport.waitFor(() -> text(a, R.id.tv_test_question).length() > 0);
        assertEquals("你适合夜跑吗", text(a, R.id.tv_test_title));
        return a;
    }

    private static String text(TestDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the option button showing this text. */
    private static void choose(TestDetailActivity a, String option) {
        // Options are matched by their visible text, so the tests don't depend on button order; a
        // missing option fails with an AssertionError naming it.
        LinearLayout options = a.findViewById(R.id.layout_test_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            Button b = (Button) options.getChildAt(i);
            if (b.getText().toString().equals(option)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static String walk(TestDetailActivity a, String first, String second) throws Exception {
        assertEquals("你一般几点下班？", text(a, R.id.tv_test_question));
        choose(a, first);
        // Answering sends a request, so the second question is awaited rather than read at once.
        TestSupport.waitFor(() -> text(a, R.id.tv_test_question).equals("你喜欢怎么跑？"));
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.layout_test_options)).getChildCount());
        choose(a, second);
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_test_result).getVisibility() == View.VISIBLE);
        // When the result is reached, the question must be hidden and the share button offered.
        assertEquals(View.GONE, a.findViewById(R.id.tv_test_question).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_test_share).getVisibility());
        return text(a, R.id.tv_test_result);
    }

    @Test
    public void walksBothQuestionsToTheResultOfTheOptionsChosen() throws Exception {
        TestDetailActivity a = open();
        assertEquals("测试结果：你是独行跑者，享受安静的夜晚。", walk(a, "六点前", "一个人跑"));
    }

    @Test
    public void refusedConnectionShowsTheRetryDialog() throws Exception {
        TestDetailActivity a = open();
        String saved = Constants.BASE_URL;
        int port;
        // A ServerSocket on port 0 gets a free port from the OS. Closing it at once leaves a port
        // where nothing listens, so the app's connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Constants.BASE_URL = "http://127.0.0.1:" + port + "/QG_HotSpotServer_Android/";
        try {
            choose(a, "六点前");
            TestSupport.waitFor(() -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // ProgressDialog is a subclass of AlertDialog, so the loading dialog could be the
                // latest one. It is excluded, and the dialog must be showing to count as the retry
                // prompt.
                return d != null && !(d instanceof ProgressDialog) && d.isShowing();
            });
        } finally {
            // Restored in finally so a failed wait doesn't leave later tests on the dead address;
            // the retry below then reaches the working server.
            Constants.BASE_URL = saved;
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.j_conn_refuse_r), shadowOf(d).getMessage().toString());
        // 确定 retries the same choice, which now reaches the stand-in
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tv_test_question).equals("你喜欢怎么跑？"));
    }
}
