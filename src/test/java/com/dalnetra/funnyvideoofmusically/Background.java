package com.dalnetra.funnyvideoofmusically;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets work on background threads (Volley, AsyncTask) report back: runs the main looper, its
 * clock moving on, until done holds, 10 s at most.
 */
public class Background {
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            // The real sleep gives background threads time to finish. idleFor then runs what they
            // posted and moves the looper clock on by the same 20 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
