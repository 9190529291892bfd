/*
 * Hosts the Unity player as the activity's whole content view and hands lifecycle points to the
 * payment and app-open ad singletons. onCreate builds the player, gives the activity to GpPayment
 * and then to AppOpenAD, and last posts a UnityActInitEvent on the default EventBus. Every
 * activity result, whatever its request code, goes to GpPayment.
 */
package com.muggle.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.muggle.solitaire.event.UnityActInitEvent;
import com.unity3d.player.AppOpenAD;
import com.unity3d.player.GpPayment;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        GpPayment.getInstance().onCreated(this);
        AppOpenAD.getInstance().onCreated(this);
        EventBus.getDefault().post(new UnityActInitEvent(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GpPayment.getInstance().onActivityResult(resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the framework teardown runs.
        AppOpenAD.getInstance().onDestroy();
        super.onDestroy();
    }
}
