/*
 * Drives the launch screen LoadingActivity under Robolectric against local HTTP servers and checks
 * where startup leads: to IndexActivity with the parsed hotspot list and cached images, to an
 * update dialog, or to one of several failure dialogs. setUp records the shared server's base URL
 * and tearDown writes it back into the static Constants.BASE_URL. Tests that repoint that field,
 * at a canned server from serve() or at a bad address, therefore don't leak into later tests, and
 * tearDown also stops any canned server. Background work is awaited with TestSupport.waitFor,
 * polling for the next started activity or the latest alert dialog.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velrovex.R;
import com.velrovex.TestSupport;
import com.velrovex.common.Constants;
import com.velrovex.model.MyList_HotspotInfo;
import com.velrovex.net.NetInteraction;
import com.velrovex.service.FileService;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Base URL of the shared server, captured before each test so tearDown can put
     * Constants.BASE_URL back whatever the test set it to.
     */
    private String baseUrl;
    /**
     * Per-test server made by serve(). It is null when the test used none or already stopped it,
     * which is why tearDown checks before stopping.
     */
    private HttpServer canned;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.server().baseUrl();
    }

    @After
    public void tearDown() {
        Constants.BASE_URL = baseUrl;
        if (canned != null) {
            canned.stop(0);
        }
    }

    /** A server of fixed answers by path, for replies the stand-in's data never gives. */
    private void serve(Map<String, String> bodies) throws Exception {
        canned = TestSupport.serve(bodies);
        // Built from the port the canned server actually bound, and ending in a slash like the
        // shared server's base URL, so the request names the app sends (gethotspots,
        // versionUpdate) match the keys given in bodies.
        Constants.BASE_URL = "http://127.0.0.1:" + canned.getAddress().getPort() + "/";
    }

    private static Intent nextStarted() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next one and null once none are left; the waits below poll it until it is non-null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String latestDialogMessage() throws Exception {
        // The dialog is raised from background work and may not exist yet, so the wait comes first
        // to avoid reading a null dialog.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void startCachesImagesCleansOldFoldersAndOpensIndex() throws Exception {
        // Mounted storage lets the image cache under <sd>/Hotspot be used. Folder 99 with a file
        // in it is planted so the test can show that FileService removes folders left over from
        // earlier runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File hotspot = new File(Environment.getExternalStorageDirectory(), "Hotspot");
        File stale = new File(hotspot, "99");
        stale.mkdirs();
        new File(stale, "old.png").createNewFile();

        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent[] index = new Intent[1];
        // The array cell keeps the intent the lambda pulled, because getNextStartedActivity
        // consumes it and a second call would return something else.
        TestSupport.waitFor(() -> (index[0] = nextStarted()) != null);
        assertEquals(IndexActivity.class.getName(), index[0].getComponent().getClassName());
        MyList_HotspotInfo list = (MyList_HotspotInfo) index[0].getBundleExtra("bLoad")
                .getSerializable("mylist");
        assertEquals(2, list.getList().size());
        assertEquals("城市夜跑成新风尚", list.getList().get(0).getHotLead());
        // Hotspot 1's picture must be cached before the index opens, while hotspot 2's is only
        // checked after FileService has run.
        assertTrue(new File(hotspot, "1/h1.png").exists());

        // LoadingActivity also starts FileService, but Robolectric only records started services,
        // so the test builds it from the captured intent; the assertions right after require its
        // cleanup and downloads to be done when startCommand returns.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FileService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(FileService.class, service).create().startCommand(0, 1);
        assertFalse(stale.exists());
        assertTrue(new File(hotspot, "2/h2.png").exists());

        // Built from the same intent LoadingActivity sent, so IndexActivity reads the list bundle
        // checked above and must show the first hotspot's lead.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, index[0]).setup().get();
        assertEquals("城市夜跑成新风尚",
                ((TextView) activity.findViewById(R.id.tv_lead)).getText().toString());
    }

    @Test
    public void newVersionAsksToUpdate() throws Exception {
        // The minimal hotspot reply lets loading pass that step. versionUpdate answers code 101
        // with a newer version, and startup is expected to stop at a dialog naming that version.
        serve(Map.of("gethotspots", "<response><hotspot><hid>1</hid><himage>x</himage>"
                        + "<htitle>热点</htitle></hotspot></response>",
                "versionUpdate", "<response><code>101</code><version>v2.0</version>"
                        + "<url>http://example.com/a.apk</url></response>"));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(latestDialogMessage().contains("v2.0"));
        // Checked once the dialog is up: by then no index intent may have been queued.
        assertEquals(null, nextStarted());
    }

    @Test
    public void emptyVersionReplyStillOpensIndex() throws Exception {
        // A versionUpdate reply with no code element must not block startup; the test passes as
        // soon as any activity is started.
        serve(Map.of("gethotspots", "<response><hotspot><hid>1</hid><himage>x</himage>"
                        + "<htitle>热点</htitle></hotspot></response>",
                "versionUpdate", "<response></response>"));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        TestSupport.waitFor(() -> nextStarted() != null);
    }

    @Test
    public void pictureCutOffLeavesNoCachedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Kept in canned so tearDown stops it. With pictures cut off partway, startup must still
        // reach the next screen and leave no partial h1.png behind.
        canned = TestSupport.cutPictures();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        TestSupport.waitFor(() -> nextStarted() != null);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Hotspot/1/h1.png").exists());
    }

    /**
     * JUnit passes this test only when versionUpdate throws this type or a subclass, so a wrapped
     * or swallowed error fails it.
     */
    @Test(expected = MalformedURLException.class)
    public void badServerAddressFailsWithItsOwnError() throws Exception {
        // java.net.URL rejects a protocol it doesn't know, such as "nohttp", with
        // MalformedURLException.
        Constants.BASE_URL = "nohttp://127.0.0.1/";
        new NetInteraction().versionUpdate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyReplyShowsHotspotFailure() throws Exception {
        // With an empty map the canned server holds no bodies, so the hotspot request gets no
        // usable reply and the j_gethot_fail dialog is expected.
        serve(Map.of());
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.j_gethot_fail),
                latestDialogMessage());
    }

    @Test
    public void refusedConnectionOffersRetry() throws Exception {
        serve(Map.of());
        // Stopped after its port went into BASE_URL, so connections to that port are refused.
        // canned is nulled so tearDown doesn't stop it again.
        canned.stop(0);
        canned = null;
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.j_conn_refuse_r),
                latestDialogMessage());
        // Pointing back at the shared server before pressing the positive button lets the retry
        // succeed and reach the next screen.
        Constants.BASE_URL = baseUrl;
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> nextStarted() != null);
    }

    @Test
    public void noNetworkAsksForSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app find no connection, and the dialog asking for
        // settings (j_conn) is expected.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.j_conn),
                latestDialogMessage());
    }
}
