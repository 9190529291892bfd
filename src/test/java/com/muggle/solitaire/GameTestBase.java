/*
 * Helpers shared by the tests, which run under Robolectric. startGame creates MainActivity, takes
 * it through its start-up lifecycle and drains the main looper. idle runs every task queued on
 * that looper. logged returns, in order, the messages logged under one tag that begin with a
 * prefix.
 */
package com.muggle.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

// BaseApp starts before each test; the stand-ins log their results
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static ActivityController<MainActivity> startGame() {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // Draining here lets the callbacks posted during start-up finish before the test looks at
        // the logs.
        idle();
        return game;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty prefix matches every message under the tag.
     */
    protected static List<String> logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }
}
