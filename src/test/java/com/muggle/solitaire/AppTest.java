package com.muggle.solitaire;

import static org.junit.Assert.assertEquals;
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
        assertEquals(List.of("onCreate: appToken= adjust_app_token"), logged("Adjust", "onCreate"));
        assertEquals(List.of("initBillingClient: "), logged("PayGms", "initBillingClient"));
        assertEquals(1, logged("FirebaseCrashlytics", "setCustomKey: userId=").size());
    }

    @Test
    public void gameScreenShowsUnityAndSignsIn() {
        final ActivityController<MainActivity> game = startGame();
        final ViewGroup content = game.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(game.get()).getNextStartedActivity().getAction());
        assertEquals(List.of(""), unityGot("OnAppOpenShow"));
        game.destroy();
        assertTrue(!EventBus.getDefault().isRegistered(AppOpenAD.getInstance()));
    }

    @Test
    public void firebaseEventsCarryTheirParameters() {
        Firebase.SendEvent("level_start");
        Firebase.SendEventWithParameter("level_end", "level", "3");
        Firebase.BuyEvent(1.99);
        Firebase.SendEventJson("game_won", "{\"moves\":42}");
        assertEquals(List.of("logEvent: level_start Bundle[{}]", "logEvent: level_end Bundle[{level=3}]",
                "logEvent: purchase Bundle[{shipping=1.99, currency=USD}]", "logEvent: game_won Bundle[{moves=42}]"),
                logged("FirebaseAnalytics", "logEvent"));
        final Bundle bundle = new Bundle();
        JsonUtil.jsonToBundle("{\"s\":\"a\",\"i\":1,\"l\":10000000000,\"d\":1.5,\"b\":true}", bundle);
        assertEquals("a", bundle.getString("s"));
        assertEquals(1, bundle.getInt("i"));
        assertEquals(10000000000L, bundle.getLong("l"));
        assertEquals(1.5, bundle.getDouble("d"), 0);
        assertTrue(bundle.getBoolean("b"));
    }

    @Test
    public void badJsonLeavesTheBundleAsItWas() {
        final Bundle bundle = new Bundle();
        bundle.putString("kept", "yes");
        JsonUtil.jsonToBundle("{\"moves\":", bundle);
        assertEquals(1, bundle.size());
        assertEquals(1, logged("JsonUtil", "jsonToBundle: bad json").size());
    }

    @Test
    public void crashKeysKeepTheSameUserIdOnTheNextStart() {
        Firebase.AddCrashValue("stage", "5");
        Firebase.getInstance().initInfo(BaseApp.instance);
        final List<String> keys = logged("FirebaseCrashlytics", "setCustomKey");
        assertEquals(3, keys.size());
        assertEquals("setCustomKey: stage=5", keys.get(1));
        assertEquals(keys.get(0), keys.get(2));
    }

    @Test
    public void adjustEventsCarryParametersAndSkipEmptyNames() {
        AdjustAnalytics.SendEvent("");
        AdjustAnalytics.SendEvent("abc123");
        AdjustAnalytics.SendEventWithParameter("def456", "level", "3");
        AdjustAnalytics.BuyEvent(0.99, "ghi789", "order-1");
        AdjustAnalytics.SendEventJson("jkl012", "{\"mode\":\"vegas\",\"moves\":42}");
        assertEquals(List.of("trackEvent: abc123 {} revenue= null null orderId= null",
                "trackEvent: def456 {level=3} revenue= null null orderId= null",
                "trackEvent: ghi789 {} revenue= 0.99 USD orderId= order-1",
                "trackEvent: jkl012 {mode=vegas} revenue= null null orderId= null"), logged("Adjust", "trackEvent"));
    }
}
