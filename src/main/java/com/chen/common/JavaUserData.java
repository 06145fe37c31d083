/*
 * Signs a player in through Facebook, exchanges the Facebook token for a Firebase Authentication
 * session, and keeps that player's save string and version number in a Firestore document named
 * after the Firebase user id. Both loginAuto and the Facebook login callback lead to
 * handleFacebookAccessToken, which publishes the uid through JniApi.setCommonInfoUserId and then
 * starts toGetUserDataHandle. That read caches mUserData and mVersion and ends by reporting to the
 * native side through JniApi. addUserData writes the cache back to the same document, keyed by
 * CommonInfo.mUserID. The constructor must run before loginHand so that the login callback is
 * registered.
 */
package com.chen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.chen.ad.common.MyLog;
import com.chen.pay.JniApi;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class JavaUserData {

    final String TAG = this.getClass().getSimpleName();

    /**
     * Held weakly so this object does not keep the Activity alive; if the Activity has been
     * collected, loginHand silently does nothing.
     */
    WeakReference<Context> mWkContext = null;
    FirebaseFirestore mFireDB = null;
    final String mCollectName = "user";

    CallbackManager callbackManager = null;
    protected static final int RC_SIGN_IN = 100;
    PreferenceManager.OnActivityResultListener listener = null;

    String mUserData = null;
    /**
     * Starts at -1; toGetUserDataHandle resets it to 0 before each read, and addUserData sets it
     * to the caller's value.
     */
    int mVersion = -1;
    final static String sNameVersion = "version";
    final static String sNameUserData = "userdata";
    final static String sNameUserId = "userid";
    final static int MSG_SAVE_USERDATA = 100;
    final static int MSG_GET_USERDATA  = 101;


    public JavaUserData(Context context){
        mWkContext = new WeakReference<>(context);
        mFireDB = FirebaseFirestore.getInstance();
        callbackManager = CallbackManager.Factory.create();

        // Facebook's LoginManager delivers its result through CallbackManager.onActivityResult, so
        // Activity results reaching Cocos2dxHelper are forwarded here; without this forwarding,
        // none of the callbacks below would ever run.
        listener = new PreferenceManager.OnActivityResultListener(){
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                callbackManager.onActivityResult(requestCode,resultCode,data);
                return false;
            }
        };
        Cocos2dxHelper.addOnActivityResultListener(listener);
        //设置回调
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // 登录成功
                MyLog.w(TAG,"Facebook Login onSuccess!!!");
                AccessToken accessToken = loginResult.getAccessToken();
                handleFacebookAccessToken(accessToken);
            }

            @Override
            public void onCancel() {
                // 登录取消
                MyLog.w(TAG,"Facebook Login Cancel!!!");
                // A cancelled login is reported to the native side as a failure with an empty
                // message.
                JniApi.setLoginInOver(false,"");
            }

            @Override
            public void onError(FacebookException e) {
                // 登录异常
                MyLog.e(TAG,"Facebook Login Error!!! error=" + e.toString());
                JniApi.setLoginInOver(false, e.toString());
            }
        });
    }


    //1, 尝试自动登录
    public void loginAuto() {
        AccessToken accessToken =  AccessToken.getCurrentAccessToken();
        // Reuses a still-valid stored token without showing the Facebook dialog; a missing or
        // expired token is reported as not signed in, and the player must then call loginHand.
        if(accessToken != null && accessToken.isExpired()==false){
            handleFacebookAccessToken(accessToken);
        }
        else{
            JniApi.setLoginInOver(false,"");
        }
    }

    //2, 手动登录
    public void loginHand() {
        Context context = mWkContext.get();
        if(context == null) return;

        Collection<String> permissions = new ArrayList<String>();
        permissions.add("public_profile");
        // The Context must really be an Activity, or this cast throws ClassCastException; the
        // outcome arrives later through the callback registered in the constructor.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, permissions);
    }

    //3,退出登录
    public void loginOut(){
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        // Writes the placeholder id "userdata" that toGetUserDataHandle treats as no signed-in
        // user.
        JniApi.setCommonInfoUserId(sNameUserData);
        JniApi.setLoginOutOver(true, "" );
    }

    private void handleFacebookAccessToken(AccessToken token) {
        MyLog.d(TAG, "handleFacebookAccessToken:" + token);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        // The Firebase sign-in is asynchronous, so the result reaches the native side only from
        // onComplete below.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful())
                        {
                            // Sign in success, pass the user id and photo to the native side and load the user data
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = task.getResult().getUser();

                            // The id is handed over before toGetUserData, which looks up the
                            // document by CommonInfo.mUserID. An account without a photo has no
                            // head to download.
                            JniApi.setCommonInfoUserId(user.getUid());
                            if (user.getPhotoUrl() != null)
                                JniApi.downloadHeadUrl( user.getPhotoUrl().toString() );

                            toGetUserData();
                        } else
                        {
                            // Sign in failed, report the error to the native side.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            JniApi.setLoginInOver(false, task.getException().toString() );
                        }
                    }
                });
    }


    public boolean getIsHaveUserData() {
        // Returns true only while mVersion still holds -1, which is its starting value or a
        // version that addUserData was given.
        return (mVersion == -1);
    }

    public int getUserVersion(){
        return mVersion;
    }

    public String getUserData() {
        return mUserData;
    }

    /**
     * The cache is updated before the Firestore checks, so getUserData and getUserVersion return
     * the new values even if the write is skipped or fails.
     */
    public void addUserData(String sUserData, int nVersion)
    {
        mUserData = sUserData;
        mVersion = nVersion;

        if(mFireDB == null){
            return;
        }

        DocumentReference mFireDoc = mFireDB.collection(mCollectName).document(CommonInfo.mUserID);
        if(mFireDoc == null){
            return;
        }

        Map<String, String> newmap = new HashMap<>();
        newmap.put(sNameUserData, this.mUserData);
        newmap.put(sNameVersion, String.valueOf(this.mVersion));
        newmap.put(sNameUserId, CommonInfo.mUserID);
        // set replaces the whole document with these three string fields, so the version is stored
        // as text, for example 7 becomes "7". Failures are only printed, and the caller gets no
        // signal.
        mFireDoc.set(newmap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    task.getException().printStackTrace();
                } else {
                    Log.w(TAG,"add data is succ" );
                }
            }
        });

    }

    public void toGetUserData() {
        toGetUserDataHandle();
    }

    public void toGetUserDataHandle()
    {
        // The cache is cleared before the read, so a signed-in user with no stored document ends
        // up with an empty string and version 0.
        mUserData = "";
        mVersion = 0;
        Log.w(TAG,"toGetUserDataHandle");
        // The placeholder id set on logout means no user is signed in
        if (sNameUserData.equals(CommonInfo.mUserID))
        {
            Log.w(TAG,"toGetUserDataHandle docment is Faile: CommonInfo.mUserID=" + CommonInfo.mUserID );
            JniApi.setLoginInOver(false, "" );
            return;
        }

        DocumentReference mFireDoc = mFireDB.collection(mCollectName).document(CommonInfo.mUserID);
        if(mFireDoc == null){
            Log.w(TAG,"toGetUserDataHandle docment is Faile, mFireDoc == null, CommonInfo.mUserID=" + CommonInfo.mUserID);
            // Reported as a successful login, with the cache left empty and at version 0.
            JniApi.setLoginInOver(true, "" );
            return;
        }

        mFireDoc.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                Log.w(TAG,"toGetUserDataHandle addOnCompleteListener" );
                if (!task.isSuccessful())
                {
                    Log.w(TAG, "toGetUserDataHandle docment is Faile, !task.not isSuccessful()");
                    // A failed read is reported through toContaingGetNetData instead of
                    // setLoginInOver, so the native side gets no login-finished call on this path.
                    JniApi.toContaingGetNetData(3.0f);
                    return;
                }

                String uversion = "0";
                DocumentSnapshot document = task.getResult();
                if (document!=null && document.exists())
                {
                    // Both fields must exist; if either is missing, the empty string and version 0
                    // stay in place.
                    if (document.getData().containsKey(sNameUserData) && document.getData().containsKey(sNameVersion))
                    {
                        mUserData = (String)document.getData().get(sNameUserData);
                        // toString accepts the version whether it was stored as text or as a
                        // number, but Integer.valueOf throws NumberFormatException if the value is
                        // not integer text, and in that case the final setLoginInOver call is
                        // never reached.
                        uversion = document.getData().get(sNameVersion).toString();
                        mVersion = Integer.valueOf(uversion);
                    }
                }
                else
                    {
                    Log.w(TAG,"toGetUserDataHandle docment does not exists" );
                }

                // Reached both when a document was loaded and when none exists, so the native side
                // cannot tell a new player apart by this call alone and must check the version or
                // data.
                JniApi.setLoginInOver(true, "" );
            }
        });
    }

}
