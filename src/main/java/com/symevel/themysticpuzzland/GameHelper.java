/*
 * Signs the player in to Google Play Games and reports each outcome through one boolean callback.
 * login reuses the SDK's cached account, or else opens the sign-in screen for a result. The
 * hosting activity must pass its results on to activityResult, which hands a successful account to
 * loadPlayer. loadPlayer fetches the current player, stores the id and display name in the shared
 * fields, and then reports success. logout clears those fields and reports false.
 */
package com.symevel.themysticpuzzland;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Signs the player in to Google Play Games. The callback hears true once the player is known, and
 * false on a failed or cancelled sign-in and after logout.
 */
public class GameHelper {

    final String TAG = "Puzzland-GameHelper";

    /**
     * Marks the sign-in screen's result so activityResult can ignore every other request code,
     * which lets the activity forward all of its results here.
     */
    private static final int RC_SIGN_IN = 9001;
    // The key under which the Games SDK looks up the app id
    private static final String EXTRA_APP_ID = "com.google.android.gms.games.APP_ID";

    private Activity m_Activity;
    private String m_AppId;
    private GameCenterCallback m_Callback;
    private GoogleSignInClient m_SignInClient;

    /**
     * Both fields stay "" until a player load succeeds, and go back to "" after logout, so the
     * getters never return null.
     */
    private String m_Id = "";
    private String m_DisplayName = "";

    public GameHelper(Activity activity, String appId, GameCenterCallback callback) {
        m_Activity = activity;
        m_AppId = appId;
        m_Callback = callback;
        m_SignInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    public boolean isLoggedIn() {
        // Checks the SDK's cached account rather than m_Id, so this can be true before loadPlayer
        // has filled in the id.
        return GoogleSignIn.getLastSignedInAccount(m_Activity) != null;
    }

    public void login() {
        Log.d(TAG, "login");
        // If an account is already cached, no screen is shown and the player is loaded straight
        // away.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(m_Activity);
        if (account == null) {
            Intent intent = m_SignInClient.getSignInIntent();
            // Passes the app id to the Games SDK on the sign-in intent itself.
            intent.putExtra(EXTRA_APP_ID, m_AppId);
            // The answer comes back through the activity's onActivityResult, which must call
            // activityResult for the flow to finish.
            m_Activity.startActivityForResult(intent, RC_SIGN_IN);
        } else {
            loadPlayer(account);
        }
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // A cancelled screen reports false and leaves any stored id and name untouched.
        if (resultCode != Activity.RESULT_OK) {
            Log.d(TAG, "sign-in cancelled");
            m_Callback.onCallback(false);
            return;
        }
        // The account is read from the result asynchronously, so the callback fires later, from
        // the listener.
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    loadPlayer(task.getResult());
                } else {
                    Log.d(TAG, "sign-in failed");
                    m_Callback.onCallback(false);
                }
            }
        });
    }

    private void loadPlayer(GoogleSignInAccount account) {
        Games.getPlayersClient(m_Activity, account).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                // On failure the previous id and name are kept, and the callback hears false.
                if (task.isSuccessful()) {
                    m_Id = task.getResult().getPlayerId();
                    m_DisplayName = task.getResult().getDisplayName();
                }
                // The callback runs after the fields are set, so it can already read getId and
                // getDisplayName.
                m_Callback.onCallback(task.isSuccessful());
            }
        });
    }

    public void logout() {
        m_SignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The fields are cleared whether or not the sign-out task succeeded.
                m_Id = "";
                m_DisplayName = "";
                m_Callback.onCallback(false);
            }
        });
    }

    public String getId() {
        return m_Id;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public interface GameCenterCallback {
        void onCallback(boolean success);
    }
}
