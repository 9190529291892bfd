/*
 * Checks the app-open ad flow through AppOpenAD's static calls, using the MaxAppOpenAd log, Unity
 * messages and Firebase events. Because of the name order each test depends on the state left by
 * the one before it: a keeps a loaded ad back, b shows it at game start and loads the next one, c
 * shows that reloaded ad, and d destroys it.
 */
package com.muggle.solitaire;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.AppOpenAD;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

// in name order: the ad lasts as long as the process
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppOpenAdTest extends GameTestBase {
    @Test
    public void a_notShowKeepsTheLoadedAdBack() {
        AppOpenAD.NotShowAppOpenAD();
        startGame();
        // The ad loads, but no Unity message is sent, so NotShowAppOpenAD kept it from showing at
        // this start.
        assertEquals(List.of("loaded: max_app_open_unit"), logged("MaxAppOpenAd", ""));
        assertEquals(List.of(), logged("Unity", ""));
    }

    @Test
    public void b_gameStartShowsTheAdReportsRevenueAndLoadsTheNext() {
        startGame();
        assertEquals(List.of("AndroidBridge.OnAppOpenShow()", "AndroidBridge.OnAppOpenHide()"), logged("Unity", ""));
        // This is the bundle built by AbsAd.onAdRevenuePaid, with the currency fixed to USD.
        assertEquals(List.of("logEvent: ad_impression Bundle[{ad_unit_name=max_app_open_unit, value=0.002, currency=USD, ad_source=house}]"),
                logged("FirebaseAnalytics", "logEvent"));
        // After showing, the next ad is loaded, and test c relies on it.
        assertEquals(List.of("showAd: max_app_open_unit", "loaded: max_app_open_unit"), logged("MaxAppOpenAd", ""));
    }

    @Test
    public void c_showAdIfReadyShowsTheLoadedAd() {
        AppOpenAD.showAdIfReady();
        idle();
        assertEquals(List.of("AndroidBridge.OnAppOpenShow()", "AndroidBridge.OnAppOpenHide()"), logged("Unity", ""));
    }

    @Test
    public void d_destroyedAdIsNotShown() {
        AppOpenAD.DestroyAd();
        startGame();
        // No Unity line appears, so the destroyed ad does not show at game start.
        assertEquals(List.of(), logged("Unity", ""));
    }
}
