/*
 * Launch activity that shows an empty full-screen layout, starts the SDKs, runs the consent flow
 * from the user messaging platform, then opens AppActivity and finishes itself. Each step is a
 * message to mHandler, and the chain runs MSG_GAME_INIT, MSG_HANDLE_PRIVACY, MSG_SHOW_PRIVACY and
 * finally MSG_GO_MAIN_ACTIVITY. Several consent callbacks can each try to open the game, and the
 * mIsGoToGame flag lets only the first one send the final message.
 */
package com.chen.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chen.ad.common.MyLog;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class GameFristActivity extends Activity {
    private static final String TAG = "GameFristActivity";
    /**
     * Message codes for the startup steps; mHandler acts on these four values and ignores any
     * other.
     */
    private static final int MSG_HANDLE_PRIVACY = 1002;
    private static final int MSG_GO_MAIN_ACTIVITY = 1003;
    private static final int MSG_SHOW_PRIVACY = 1004;
    private static final int MSG_GAME_INIT = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the content view is set, so the launch screen starts in immersive
        // full-screen mode.
        hideVirtualButton();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(params);

        setContentView(layout);

        // After one second the SDKs are set up (MSG_GAME_INIT), then consent, then AppActivity.
        sendNextMessage(MSG_GAME_INIT, 1000);
    }

    /**
     * Sets immersive-sticky full-screen flags on the decor view. The flag constants and
     * setSystemUiVisibility are reached by name through reflection helpers, and the flags are ORed
     * into one mask. Below API 19 (KitKat) nothing is done.
     */
    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        try {
            int layoutHideNavigation = Cocos2dxReflectionHelper
                    .getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int layoutFullscreen = Cocos2dxReflectionHelper
                    .getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int hideNavigation = Cocos2dxReflectionHelper
                    .getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int fullscreen = Cocos2dxReflectionHelper
                    .getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            int immersiveSticky = Cocos2dxReflectionHelper
                    .getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int layoutStable = Cocos2dxReflectionHelper
                    .getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            int uiFlags = layoutHideNavigation | layoutFullscreen | hideNavigation | fullscreen
                    | immersiveSticky | layoutStable;
            Object[] params = {uiFlags};
            Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow()
                    .getDecorView(), "setSystemUiVisibility", new Class[]{int.class},
                    params);
        } catch (NullPointerException e) {
            Log.e(TAG, "hideVirtualButton", e);
        }
    }

    public void sendNextMessage(int nMsgWhat)
    {
        sendNextMessage(nMsgWhat,0);
    }

    /**
     * A delay of 0 or less sends the message at once; a positive delay is in milliseconds, so 1000
     * waits one second.
     */
    public void sendNextMessage(int nMsgWhat,int delay)
    {
        Message msgNext = mHandler.obtainMessage();
        msgNext.what = nMsgWhat;
        if(delay>0)
        {
            mHandler.sendMessageDelayed(msgNext, delay);
        }
        else{
            mHandler.sendMessage(msgNext);
        }
    }

    /**
     * Messages run on the thread that created the activity. MSG_GAME_INIT initializes the SDKs and
     * then waits one more second before the consent step (MSG_HANDLE_PRIVACY).
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==MSG_HANDLE_PRIVACY)
            {
                handleGamePrivacy();
            }
            else if(msg.what==MSG_GO_MAIN_ACTIVITY)
            {
                handleGotoGameActivity();
            }
            else if(msg.what==MSG_SHOW_PRIVACY)
            {
                handleShowPrivacy();
            }
            else if(msg.what==MSG_GAME_INIT)
            {
                // GameApplication.init goes through getApplication, so the payment, ad and
                // analytics managers receive the application object rather than this activity.
                GameApplication.init(GameFristActivity.this);
                sendNextMessage(MSG_HANDLE_PRIVACY,1000);
            }
        }
    };

    /**
     * finish closes this launch screen, so pressing back in the game does not return to it.
     */
    public void handleGotoGameActivity()
    {
        Intent intent = new Intent(this,AppActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only forwards to MSG_SHOW_PRIVACY as a new message, so the consent step runs on a later pass
     * of the message loop.
     */
    public void handleGamePrivacy()
    {
        sendNextMessage(MSG_SHOW_PRIVACY);
    }

    /**
     * Reads a UTF-8 asset by name and joins its lines with single newlines, dropping the final
     * line ending. A file holding lines a and b plus a final newline returns a, newline, b. A
     * missing file or read error is rethrown as an unchecked RuntimeException.
     */
    public String getPrivacyContent(String sPrivacyName)
    {
        AssetManager as = this.getAssets();
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = as.open(sPrivacyName);
            InputStreamReader inputStreamReader = new InputStreamReader(is,"UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            int nLineIndex = 0;
            String nextLine = null;
            while ((nextLine = br.readLine())!=null) {
                if(nLineIndex==0)
                    sb.append(nextLine);
                else {
                    sb.append("\n"+nextLine);
                }
                nLineIndex++;
            }
            br.close();
            inputStreamReader.close();
            is.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return sb.toString();
    }

    /**
     * Kept in a field because the form-dismissed callback reads it to call canRequestAds after the
     * form closes.
     */
    private ConsentInformation consentInformation = null;
    /**
     * Set by whichever path first sends MSG_GO_MAIN_ACTIVITY. Each later path checks it and
     * returns, so these paths start AppActivity at most once.
     */
    boolean mIsGoToGame = false;
    /**
     * Requests updated consent information and, on success, shows the consent form if one is
     * required. The game opens after a form error, after the form closes with ads allowed, after
     * an update failure that carries an error, or at once when stored consent already allows ads.
     */
    public void handleShowPrivacy()
    {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        // 请求获取 UMP 同意状态信息
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(GameFristActivity.this,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    public void onConsentFormDismissed(FormError formError) {
                                        // A form error is logged, and the game still opens.
                                        if (formError != null) {
                                            MyLog.w(TAG, String.format("%s:%s",
                                                    formError.getErrorCode(), formError.getMessage()));
                                            if(mIsGoToGame)
                                            {
                                                return;
                                            }
                                            mIsGoToGame = true;
                                            sendNextMessage(MSG_GO_MAIN_ACTIVITY);
                                        } else if (consentInformation.canRequestAds()) {
                                            if(mIsGoToGame)
                                            {
                                                return;
                                            }
                                            mIsGoToGame = true;
                                            sendNextMessage(MSG_GO_MAIN_ACTIVITY);
                                        }
                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Consent gathering failed.
                        if (formError != null) {
                            MyLog.w(TAG, String.format("%s:%s",
                                    formError.getErrorCode(), formError.getMessage()));
                            if(mIsGoToGame)
                            {
                                return;
                            }
                            mIsGoToGame = true;
                            sendNextMessage(MSG_GO_MAIN_ACTIVITY);
                        }
                    }
                });

        // 检查广告请求功能在当前的会话期间是否可用
        if (consentInformation.canRequestAds()) {
            if(mIsGoToGame)
            {
                return;
            }
            mIsGoToGame = true;
            sendNextMessage(MSG_GO_MAIN_ACTIVITY);
        }
    }
}
