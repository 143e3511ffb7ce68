/*
 * Checks VoteDetailActivity as reached through VoteListActivity. Three votes on fresh screens
 * build up counts on the server, and the last screen must show each option's count, percent and
 * bar; a vote with nothing picked must only warn. The server keeps counts between requests and
 * across tests in one run, so the expected figures hold only if this vote starts at zero and no
 * other vote is cast on it.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.TestSupport;
import com.velrovex.view.GradeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Votes on the stand-in's vote 62 (second vote of hotspot 2), which no other test touches; the
 * stand-in keeps its counts while it runs, starting at 0.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /** Opens the vote the way the list does: the second slot of hotspot 2's vote list. */
    private VoteDetailActivity openVote() throws Exception {
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class,
                new Intent().putExtra("hotid", "2")).setup().get();
        // The second slot exists only once the vote list reply has been drawn.
        TestSupport.waitFor(() -> list.findViewById(R.id.layout_content_02) != null);
        list.findViewById(R.id.layout_content_02).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(VoteDetailActivity.class, next).setup().get();
    }

    @Test
    public void threeVotesShowCountsPercentsAndBars() throws Exception {
        VoteDetailActivity detail = null;
        // option A (公园) twice, option B (郊外) once, each on a screen of its own
        for (int pick : new int[] {0, 0, 1}) {
            // Each round opens a new screen, because once a vote is sent the button is gone and
            // that screen shows results instead of choices.
            detail = openVote();
            LinearLayout options = detail.findViewById(R.id.layout_vote_options);
            // The choices sit in a RadioGroup as the first child of the options layout; pick is
            // the index of the radio button clicked.
            RadioGroup group = (RadioGroup) options.getChildAt(0);
            group.getChildAt(pick).performClick();
            View vote = detail.findViewById(R.id.btn_vote);
            vote.performClick();
            // btn_vote turning GONE marks the reply as handled and the results as drawn.
            TestSupport.waitFor(() -> vote.getVisibility() == View.GONE);
        }
        // After the last vote the layout alternates option text and bar, so children 0 and 2 are
        // texts and child 1 is the first option's bar.
        LinearLayout options = detail.findViewById(R.id.layout_vote_options);
        // rows: option text, then its bar; 2 of 3 is 66%, 1 of 3 is 33%, as the stand-in rounds down
        assertEquals("公园  " + detail.getString(R.string.j_vote_count, "2", "66"),
                ((TextView) options.getChildAt(0)).getText().toString());
        assertEquals("郊外  " + detail.getString(R.string.j_vote_count, "1", "33"),
                ((TextView) options.getChildAt(2)).getText().toString());
        // The bar's progress equals the option's percent: 2 of 3 votes is 2*100/3, which is 66 in
        // integer division.
        assertEquals(66, ((GradeView) options.getChildAt(1)).getProcess());
    }

    @Test
    public void voteWithNothingPickedSendsNothing() throws Exception {
        VoteDetailActivity detail = openVote();
        // Latest dialog before the click. Had the click opened a loading dialog, the latest one
        // would differ afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_vote).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(detail.getString(R.string.j_vote_select), ShadowToast.getTextOfLatestToast());
        // no "正在加载" dialog: no request went out, and the choices are still shown
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(((LinearLayout) detail.findViewById(R.id.layout_vote_options)).getChildAt(0)
                instanceof RadioGroup);
    }
}
