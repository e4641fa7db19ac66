/*
 * Handles Facebook login, profile fetch and link sharing, and reports login outcomes to FbCallback
 * on the main thread. login reuses the current access token when it is valid; otherwise it creates
 * a CallbackManager, starts a read-permission login and registers this object, and the host
 * activity must pass its results to onActivityResult for onSuccess, onCancel or onError to fire.
 * onSuccess and the valid-token path both run a Graph "me" request whose completion reports
 * success. init must set the callback before login, logout or any login result, since each of them
 * posts a call to m_Callback.
 */
package com.symevel.themysticpuzzland;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookManager implements FacebookCallback<LoginResult> {

    /**
     * A separate main-looper handler from AdsManager's; callbacks posted here reach m_Callback on
     * the UI thread.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    final String TAG = "Puzzland-Facebook";

    private Activity m_Activity;
    private CallbackManager m_Callmanager;

    private FbCallback m_Callback;

    public FacebookManager(Activity activity) {
        m_Activity = activity;
    }

    /**
     * The requested fields are fetched asynchronously, but the profile JSON is only logged;
     * completion reports success with an empty userinfo string.
     */
    private void facebookFetchUserInfo(AccessToken accessToken) {
        Log.d(TAG, "facebookFetchUserInfo");
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d(TAG, object.toString());

                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                m_Callback.onCallback(true, "");
                            }
                        });
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString(
                "fields",
                "id,email,name,gender,locale,timezone,picture,permissions");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }

    /**
     * A token counts as valid only if it exists and neither it nor its data access has expired;
     * login and getAccessToken use the same test.
     */
    public boolean checkLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || accessToken.isDataAccessExpired()) {
            return false;
        }

        return true;
    }

    /**
     * Returns an empty string rather than null when there is no valid token.
     */
    public String getAccessToken() {
        String token = "";
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || accessToken.isDataAccessExpired()) {
        } else {
            token = accessToken.getToken();
        }

        return token;
    }

    public FacebookManager init(FbCallback callback) {
        this.m_Callback = callback;
        return this;
    }

    public void login() {
        Log.d(TAG, "login");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // With a valid token no dialog is shown and the profile is fetched directly.
        if (accessToken == null || accessToken.isExpired() || accessToken.isDataAccessExpired()) {
            // A new CallbackManager is made for each login that needs a dialog; until the first
            // one exists, onActivityResult ignores results.
            m_Callmanager = CallbackManager.Factory.create();
            LoginManager.getInstance().logInWithReadPermissions(m_Activity,
                    Arrays.asList(
                            "email", "user_friends", "public_profile"));
            LoginManager.getInstance().registerCallback(m_Callmanager, this);
        } else {
            facebookFetchUserInfo(accessToken);
        }

    }

    /**
     * Logs out and reports false with an empty string, the same report as a cancel or an error.
     */
    public void logout() {
        LoginManager.getInstance().logOut();

        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_Callback.onCallback(false, "");
            }
        });
    }

    /**
     * Must be called from the host activity's onActivityResult, or the login callbacks never run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, requestCode + ":" + resultCode + ":" + data);

        if (m_Callmanager != null) {
            m_Callmanager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancel, error and logout all report false with "", so the caller cannot tell them apart.
     */
    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");

        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_Callback.onCallback(false, "");
            }
        });
    }

    @Override
    public void onError(FacebookException e) {
        Log.d(TAG, "onError");

        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_Callback.onCallback(false, "");
            }
        });
    }

    /**
     * This path checks only isExpired; if no unexpired token is found, nothing is posted to the
     * callback.
     */
    @Override
    public void onSuccess(LoginResult successfulLoginResult) {
        Log.d(TAG, "onSuccess");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
        } else {
            facebookFetchUserInfo(accessToken);
        }
    }


    /**
     * When the dialog cannot be shown the method does nothing and reports nothing.
     */
    public void shareDialog(String link) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .build();

            ShareDialog shareDialog = new ShareDialog(m_Activity);
            shareDialog.show(linkContent);  // Show facebook ShareDialog
        }
    }

    /**
     * success is true after a profile fetch and false after logout, cancel or error; userinfo is
     * empty in every call made here.
     */
    public interface FbCallback {
        void onCallback(boolean success, String userinfo);
    }
}
