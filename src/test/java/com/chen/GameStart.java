package com.chen;

import android.app.Activity;

import com.chen.nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test: run it with `mvn -B test -Dtest=GameStart`): starts the app as Android
 * does and prints the app's log and each call that reached the native game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = GameRunner.startGame();
        System.out.println("== launch screen " + GameRunner.launchActivity.getClass().getName()
                + (GameRunner.launchActivity.isFinishing() ? " finished" : " still open"));
        System.out.println("== game activity " + game.getClass().getName() + " started");
        System.out.println("== calls that reached the native game:");
        if (NativeGame.calls().isEmpty()) {
            System.out.println("   (none yet: the game calls first)");
        }
        for (String call : NativeGame.calls()) {
            System.out.println("   " + call);
        }
    }
}
