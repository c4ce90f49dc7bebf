package com.dranezo.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for the start and the tests: the news server behind the JVM's proxy
 * setting, the permissions an installer grants, and waiting for background work.
 */
public class AppRunner {

    /**
     * Kept for the whole JVM, so the server and its port are set up only once.
     */
    private static NewsServer sServer;

    /** Starts the news server once and points the JVM's http proxy at it. */
    public static NewsServer startServer() {
        if (sServer == null) {
            sServer = new NewsServer(new File("stubs/news"));
            // The server's port becomes the proxy port, so the app's http requests all go to it.
            System.setProperty("http.proxyPort", String.valueOf(sServer.start()));
        }
        // The host is set on every call but the port only on the first; tests that change the port
        // must restore it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        return sServer;
    }

    /**
     * Grants these on the shadow application, so the app's permission checks pass.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.POST_NOTIFICATIONS");
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Deadline 10 000 ms from now, by wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted main-thread work before each check; background results reach the screen
            // through it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A short pause so background threads can progress between checks.
            Thread.sleep(20);
        }
    }

    /** Builds and shows the activity that the given one asked to start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws Exception {
        // Takes the recorded start off the queue, so each started activity is returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, so the activity is built as the app asked.
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(clazz, intent).setup().get();
    }
}
