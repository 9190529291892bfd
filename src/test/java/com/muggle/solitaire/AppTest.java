/*
 * Checks start-up and the analytics bridges. It covers what BaseApp and MainActivity set up, the
 * Firebase and Adjust calls Unity makes, and JsonUtil's type handling and its handling of bad
 * input. Each test asserts on lines logged under a single tag.
 */
package com.muggle.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.muggle.solitaire.base.BaseApp;
import com.muggle.solitaire.util.JsonUtil;
import com.unity3d.player.AdjustAnalytics;
import com.unity3d.player.AppOpenAD;
import com.unity3d.player.Firebase;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AppTest extends GameTestBase {
    @Test
    public void appStartSetsUpAdjustFirebaseAndBilling() {
        // BaseApp.onCreate ran before the test, so Adjust was set up exactly once with the
        // configured token.
        assertEquals(List.of("onCreate: appToken= adjust_app_token"), logged("Adjust", "onCreate"));
        assertEquals(1, logged("FirebaseCrashlytics", "setCustomKey: userId=").size());
        assertEquals(1, logged("PayGms", "initBillingClient").size());
    }

    @Test
    public void gameScreenShowsUnitySignsInAndShowsTheAd() {
        final ActivityController<MainActivity> game = startGame();
        assertTrue(((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // No account is cached, so GameServicesManager.onCreated started the sign-in screen.
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(game.get()).getNextStartedActivity().getAction());
        assertEquals(List.of("AndroidBridge.OnAppOpenShow()"), logged("Unity", "AndroidBridge.OnAppOpenShow"));
        game.destroy();
        // Destroying the activity must take AppOpenAD off the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(AppOpenAD.getInstance()));
    }

    @Test
    public void firebaseEventsCarryTheirParametersByType() {
        Firebase.SendEvent("level_start");
        Firebase.SendEventWithParameter("level_end", "level", "3");
        // BuyEvent logs a purchase event with the value and a USD currency.
        Firebase.BuyEvent(1.99);
        Firebase.SendEventJson("game_won", "{\"moves\":42}");
        assertEquals(List.of("logEvent: level_start Bundle[{}]", "logEvent: level_end Bundle[{level=3}]",
                "logEvent: purchase Bundle[{value=1.99, currency=USD}]", "logEvent: game_won Bundle[{moves=42}]"),
                logged("FirebaseAnalytics", "logEvent"));
        final Bundle bundle = new Bundle();
        JsonUtil.jsonToBundle("{\"s\":\"a\",\"i\":1,\"l\":10000000000,\"d\":1.5,\"b\":true}", bundle);
        // 10000000000 is beyond the int range, so it comes back as a long, while 1 stays an int.
        assertEquals(List.of("a", 1, 10000000000L, 1.5, true),
                List.of(bundle.get("s"), bundle.get("i"), bundle.get("l"), bundle.get("d"), bundle.get("b")));
    }

    @Test
    public void badJsonLeavesTheBundleAsItWas() {
        final Bundle bundle = new Bundle();
        bundle.putString("kept", "yes");
        // The JSON is cut off, so the bundle keeps only its earlier entry and one error is logged.
        JsonUtil.jsonToBundle("{\"moves\":", bundle);
        assertEquals("Bundle[{kept=yes}]", bundle.toString());
        assertEquals(1, logged("JsonUtil", "jsonToBundle: bad json").size());
    }

    @Test
    public void crashKeysKeepTheSameUserIdOnTheNextStart() {
        Firebase.AddCrashValue("stage", "5");
        // Running initInfo again stands for the next start.
        Firebase.getInstance().initInfo(BaseApp.instance);
        final List<String> keys = logged("FirebaseCrashlytics", "setCustomKey");
        assertEquals("setCustomKey: stage=5", keys.get(1));
        // Entry 0 is the user id key from start-up, entry 1 is the stage key and entry 2 is the
        // user id key from the second init; as the test expects, the two user id keys are equal.
        assertEquals(keys.get(0), keys.get(2));
    }

    @Test
    public void adjustEventsCarryParametersAndSkipEmptyNames() {
        // An empty event name produces no trackEvent line.
        AdjustAnalytics.SendEvent("");
        AdjustAnalytics.SendEventWithParameter("def456", "level", "3");
        AdjustAnalytics.BuyEvent(0.99, "ghi789", "order-1");
        AdjustAnalytics.SendEventJson("jkl012", "{\"mode\":\"vegas\",\"moves\":42}");
        // Only the string value mode arrives as a callback parameter, and the numeric moves is
        // dropped.
        assertEquals(List.of("trackEvent: def456 {level=3} revenue= null null orderId= null",
                "trackEvent: ghi789 {} revenue= 0.99 USD orderId= order-1",
                "trackEvent: jkl012 {mode=vegas} revenue= null null orderId= null"), logged("Adjust", "trackEvent"));
    }
}
