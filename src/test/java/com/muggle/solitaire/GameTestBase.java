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

/** Android as Robolectric hosts it: BaseApp is started before each test; the stand-ins' results are read from the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static ActivityController<MainActivity> startGame() {
        final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return game;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The messages that Unity's method received. */
    protected static List<String> unityGot(String method) {
        final String prefix = "AndroidBridge." + method + "(";
        return logged("Unity", prefix).stream().map(msg -> msg.substring(prefix.length(), msg.length() - 1))
                .collect(Collectors.toList());
    }
}
