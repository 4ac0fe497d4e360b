// Stand-in for Huawei HMF's Task: holds a finished result or failure and hands it to each listener
// on the main thread after the caller has added it.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception failure;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (failure == null) {
            handler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            handler.post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
