/*
 * Checks JniApi's login, logout and cloud-data calls on a started game. It answers the login
 * screen with a result and reads the calls that reached the native game. The signed-in state comes
 * from the Facebook access token, and the cloud switches are reset after every test.
 */
package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.chen.GameRunner;
import com.chen.nativegame.NativeGame;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniApiLoginTest {
    private Activity game;

    @Before
    public void startGame() throws Exception {
        // There is no current token before the start, so every test begins signed out.
        AccessToken.setCurrentAccessToken(null);
        game = GameRunner.startGame();
        NativeGame.clear();
    }

    @After
    public void backOnline() {
        // The offline and photo switches are static, so they are put back after every test for the
        // next one.
        FirebaseFirestore.setOffline(false);
        FirebaseAuth.setAccountsHavePhotos(true);
    }

    /** The login screen answers the request it was started with, as Android brings the result back. */
    private void answerLogin(int resultCode, String token) {
        // Takes the activity the login started for a result and checks that it used the login
        // request code, then delivers the result; a null token sends no data intent.
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode);
        Intent data = token == null ? null : new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token);
        shadowOf(game).receiveResult(login.intent, resultCode, data);
        GameRunner.idle();
    }

    private static void assertCalls(String... expected) {
        List<String> calls = NativeGame.calls();
        // containsAll ignores order and any other calls; on failure the message lists the calls
        // actually seen.
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList(expected)));
    }

    @Test
    public void loginHandSignsInTellsTheGameAndReadsTheCloudData() {
        JniApi.loginHand();
        answerLogin(Activity.RESULT_OK, "token-a");

        // The user id is the token with "fb-" in front of it, and the head picture is looked up
        // from that id.
        assertCalls("nativeSetCommonInfoUserId(\"fb-token-a\")",
                "nativeDownLoadHeadUrl(\"https://photos.example/fb-token-a.jpg\")",
                "nativeLoginInResult(true, \"\")");

        NativeGame.clear();
        JniApi.loginHand();
        answerLogin(Activity.RESULT_CANCELED, null);
        // A cancelled login gives a false result as the first call.
        assertEquals("nativeLoginInResult(false, \"\")", NativeGame.calls().get(0));

        NativeGame.clear();
        FirebaseAuth.setAccountsHavePhotos(false);
        JniApi.loginHand();
        answerLogin(Activity.RESULT_OK, "token-e");
        // When accounts have no photos, the sign-in result and the user id still reach the game.
        assertCalls("nativeSetCommonInfoUserId(\"fb-token-e\")", "nativeLoginInResult(true, \"\")");
    }

    @Test
    public void savedDataIsReadBackAndAFailingStoreAsksForALaterTry() {
        JniApi.loginHand();
        answerLogin(Activity.RESULT_OK, "token-b");
        // Saves with version 7 and then reads back, so both the data and its version are checked.
        JniApi.savaNetData("{\"level\":5}", 7);
        JniApi.toGetNetData();

        assertEquals("{\"level\":5}", JniApi.getNetSavaData());
        assertEquals(7, JniApi.mJavaUserData.getUserVersion());

        NativeGame.clear();
        FirebaseFirestore.setOffline(true);
        JniApi.toGetNetData();
        // With the store offline the read fails, and the game is asked to try again, given 3.0.
        assertCalls("nativeToContaingGetNetData(3.0)");
    }

    @Test
    public void loginAutoSignsInOnlyWithACurrentToken() {
        JniApi.loginAuto();
        // Without a current token, auto login fails straight away, and the only call is a false
        // result.
        assertEquals(Arrays.asList("nativeLoginInResult(false, \"\")"), NativeGame.calls());

        // A token valid for one more hour (3 600 000 ms) lets auto login succeed.
        AccessToken.setCurrentAccessToken(new AccessToken("token-c", System.currentTimeMillis() + 3_600_000));
        JniApi.loginAuto();
        GameRunner.idle();
        assertCalls("nativeSetCommonInfoUserId(\"fb-token-c\")", "nativeLoginInResult(true, \"\")");
    }

    @Test
    public void loginOutForgetsTheUser() {
        AccessToken.setCurrentAccessToken(new AccessToken("token-d", System.currentTimeMillis() + 3_600_000));
        JniApi.loginAuto();
        NativeGame.clear();

        JniApi.loginOut();
        // Logout resets the user id to "userdata" before reporting success.
        assertEquals(Arrays.asList("nativeSetCommonInfoUserId(\"userdata\")", "nativeLoginOutResult(true, \"\")"),
                NativeGame.calls());
        NativeGame.clear();
        JniApi.toGetNetData();
        // After logout, a data read is answered only with a failed login.
        assertEquals(Arrays.asList("nativeLoginInResult(false, \"\")"), NativeGame.calls());
    }
}
