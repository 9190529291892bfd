// Stand-in for Adjust's config: the app token and the tracking listener.
package com.adjust.sdk;

import android.content.Context;

import java.util.function.Consumer;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    Consumer<AdjustEvent> successListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnEventTrackingSucceededListener(Consumer<AdjustEvent> listener) {
        successListener = listener;
    }

    // the stand-in never fails to track
    public void setOnEventTrackingFailedListener(Consumer<AdjustEvent> listener) {
    }
}
