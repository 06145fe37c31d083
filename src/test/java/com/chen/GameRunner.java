package com.chen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The host's part of a start, as Android does it: Robolectric has created the app from the manifest;
 * this launches the launcher activity, runs the main looper until the launch screen asks for the next
 * activity, starts that one with the intent it gave, and runs the looper until the SDKs have answered.
 */
public final class GameRunner {
    public static Activity launchActivity;
    public static Activity gameActivity;

    public static Activity startGame() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launchActivity = start(launch);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            looper.idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        gameActivity = start(next);
        looper.idleFor(Duration.ofSeconds(2));
        return gameActivity;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The app's log lines of this test. */
    public static List<String> log() {
        return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
