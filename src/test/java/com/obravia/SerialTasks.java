package com.obravia;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Holds AsyncTask's serial queue, so that a task started now does its work only when the test lets it. */
public final class SerialTasks {
    private final CountDownLatch release = new CountDownLatch(1);

    public SerialTasks() {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
    }

    /** Lets the held tasks run, waits until they are done, then runs what they hand to the main thread. */
    public void finish() throws InterruptedException {
        release.countDown();
        PersonPhoto.settle();
    }
}
