/*
 * Checks the "more" screens under Robolectric. Each row of MoreActivity's list must start its
 * screen or an SMS intent, the account edit screens must save or discard credentials in
 * SharedPreferences, the account dialog on More_weibo must save and redraw, and More_zhufu must
 * draw its stars. No network is involved; every check reads views, intents or preferences right
 * after a click.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velrovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void rowsOpenPageSmsHelpAndAbout() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView list = more.findViewById(R.id.listView);
        // The array index is the list row. null marks row 1, which sends an SMS instead of opening
        // a screen of the app.
        Class<?>[] screens = {More_rjtj.class, null, More_bangzhu.class, More_guanyu.class};
        for (int row = 0; row < screens.length; row++) {
            shadowOf(list).performItemClick(row);
            // Taken right after each click, so every row's intent is read before the next row is
            // clicked.
            Intent intent = shadowOf(more).getNextStartedActivity();
            if (screens[row] == null) {
                assertEquals(Intent.ACTION_SENDTO, intent.getAction());
                assertEquals(more.getString(R.string.more_hytj), intent.getStringExtra("sms_body"));
            } else {
                assertEquals(screens[row].getName(), intent.getComponent().getClassName());
                // Building each target from its intent proves the screen starts with what the row
                // sent; asSubclass is needed because the array is typed Class<?>.
                Robolectric.buildActivity(screens[row].asSubclass(Activity.class), intent).setup();
            }
        }
    }

    @Test
    public void accountScreenSavesOnConfirmAndCancelCloses() {
        More_xlwbedit edit = Robolectric.buildActivity(More_xlwbedit.class).setup().get();
        ((EditText) edit.findViewById(R.id.username)).setText("runner");
        ((EditText) edit.findViewById(R.id.password)).setText("secret");
        edit.findViewById(R.id.confirm).performClick();
        // Mode 0 is MODE_PRIVATE. The file and key names must match the ones More_xlwbedit writes,
        // or the reads below return null.
        SharedPreferences prefs = edit.getSharedPreferences("xlwbInfo", 0);
        assertEquals("runner", prefs.getString("xlwbusername", null));
        assertEquals("secret", prefs.getString("xlwbpassword", null));
        assertTrue(edit.isFinishing());

        More_shwbedit sohu = Robolectric.buildActivity(More_shwbedit.class).setup().get();
        sohu.findViewById(R.id.cancel).performClick();
        assertTrue(sohu.isFinishing());
        // Cancel must finish without writing, so the key stays absent and the default null comes
        // back.
        assertEquals(null, sohu.getSharedPreferences("shwbInfo", 0).getString("shwbusername", null));
    }

    @Test
    public void accountDialogSavesAndShowsTheAccount() {
        More_weibo weibo = Robolectric.buildActivity(More_weibo.class).setup().get();
        weibo.findViewById(R.id.bjchange_shwb).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.sohuUsername)).setText("walker");
        ((EditText) dialog.findViewById(R.id.sohuPassword)).setText("pw");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the dialog's button queued on the main looper before the checks below read
        // preferences and views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("walker", weibo.getSharedPreferences("shwbInfo", 0).getString("shwbusername", null));
        // After a save, the account area is expected to hold three child views.
        assertEquals(3, ((RelativeLayout) weibo.findViewById(R.id.shwbContentLayout)).getChildCount());
    }

    @Test
    public void introShowsItsStars() {
        More_zhufu intro = Robolectric.buildActivity(More_zhufu.class).setup().get();
        // The intro screen is expected to draw five star views in xingxing.
        assertEquals(5, ((LinearLayout) intro.findViewById(R.id.xingxing)).getChildCount());
    }
}
