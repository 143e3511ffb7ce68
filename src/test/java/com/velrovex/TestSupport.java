package com.velrovex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrovex.common.Constants;

import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Points the app at the stand-in server and waits for its worker threads. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        Constants.BASE_URL = server.baseUrl();
        Constants.BASE_URL_WEIBO = server.weiboUrl();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }
}
