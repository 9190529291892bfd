/*
 * Immutable EventBus message with one flag; MainActivity posts it with true once its setup is
 * done.
 */
package com.muggle.solitaire.event;

public class UnityActInitEvent {
    private final boolean initialized;

    public UnityActInitEvent(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
