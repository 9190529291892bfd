// Stand-in for Google Play services' Task: a finished task, successful when it has a result.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnSuccessListener(Consumer<? super T> listener) {
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.accept(result));
        }
        return this;
    }
}
