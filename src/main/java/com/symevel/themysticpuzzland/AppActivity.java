/*
 * Hosts the Cocos2d-x GL view and serves as the Java side of the game's native bridge. Native code
 * calls the static methods, which reach the billing, Facebook, game-services sign-in and ads
 * managers held on the single static appActivity instance. Each manager stays null until its init
 * method runs, and the methods that use a manager check it for null and fall back to a default.
 * Manager results travel in two hops: first posted to the main looper through UIHandler, then
 * handed to the GL thread, where static native callbacks deliver them to the game. onCreate must
 * have run before any static call, because it assigns appActivity. The remaining static helpers
 * cover store links, sharing, locale, device and app identity, connectivity and string encoding.
 */
package com.symevel.themysticpuzzland;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.PlayersClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity{
    
    private static final String TAG = "TheMysticPuzzland";

    /**
     * Assigned in onCreate. Every static bridge method dereferences it, so a call made before
     * onCreate would throw NullPointerException.
     */
    public static AppActivity appActivity = null;
    /**
     * Created at class load and bound to the main looper, so runOnUI always lands on the UI
     * thread, whichever thread posts.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());
    private static String REFERRER = "";
    private static FirebaseAnalytics m_FirebaseAnalytics;
    
    private PlayersClient m_PlayersClient;
    /**
     * Each manager field is null until initGameCenter, initFacebook, initAds or initInapp creates
     * it, and calling an init method again replaces the existing instance.
     */
    private GameHelper m_GameHelper;
    private FacebookManager m_FbManager;
    private AdsManager m_AdsManager;
    private BillingManager m_BillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // Set right after super.onCreate so that static calls arriving from native code later find
        // this instance.
        appActivity = this;
        MobileAds.initialize(this, getResources().getString(R.string.ads_app_id));
        AudienceNetworkAds.initialize(this);

        // Kept in a static field, which is assigned again each time the activity is created.
        m_FirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // log the hash of the signing key
        try {
            // Logs the Base64 SHA-1 digest ("SHA" in MessageDigest) of every signing certificate.
            // The package name is written out literally, so if it differs from the installed id,
            // NameNotFoundException is caught and nothing is logged. getSignature does the same
            // for the first certificate only.
            PackageInfo info = getPackageManager().getPackageInfo("com.symevel.themysticpuzzland", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
       }

        // On API 28 and later, short-edges cutout mode lets the window extend into a display
        // cutout along the short screen edges, so the game fills notched screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permissions do not exist below API 23, so after the superclass call there is
        // nothing more to inspect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Only the first permission and result are checked, and a granted result is only logged.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            //User granted the permission
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
    }

    /**
     * Requires two things: the Play services package must be installed (otherwise
     * NameNotFoundException leaves ret false), and GoogleApiAvailability must report SUCCESS,
     * which rejects outdated or disabled installs. It reads the static appActivity rather than
     * this.
     */
    private boolean IsPlayServicesAvailable() {
        // check if playservices installed.
        boolean ret = false;
        try {
            appActivity.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appActivity) == ConnectionResult.SUCCESS){
                //Google Play Services is available
                ret = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //Google Play Services is not available
        }
        return ret;
    }
    /**
     * Posts to the main-looper handler. Every callback path in this class starts here and then
     * hops to the GL thread, so native code always runs on the GL thread.
     */
    static void runOnUI(Runnable runnable){
        UIHandler.post(runnable);
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }
    @Override
    protected void onResume(){
        super.onResume();
        Log.d(TAG, "onResume");
    }
    @Override
    protected void onPause(){
        super.onPause();
        Log.d(TAG, "onPause");
    }
    @Override
    protected void onStop(){
        super.onStop();
        Log.d(TAG, "onStop");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both GameHelper and the Facebook manager when they exist. No
        // request-code filtering happens here.
        Log.d(TAG, "onActivityResult :"+requestCode+":"+resultCode);
        if(m_GameHelper!=null){
            m_GameHelper.activityResult(requestCode, resultCode, data);
        }
        if(m_FbManager!=null){
            m_FbManager.onActivityResult(requestCode, resultCode, data);
        }        
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // stencil buffer
        glSurfaceView.setKeepScreenOn(true);
        // Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        // The stencil bits are what the comment above refers to.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // Low-profile mode dims the system bars. The flag exists only from API 14, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        }
        return glSurfaceView;
    }

    // INAPP PURCHASE
    static native void onPurchaseCallback(int code, String data);
    /**
     * Private, but reachable from native code through JNI. If billing was never initialized, it
     * reports code 0 with empty data through the same UI-then-GL path, so the game always gets an
     * answer.
     */
    private static void buyInapp(String itemId) {
        Log.d(TAG, "buyInapp");
        if(appActivity.m_BillingManager != null){
            appActivity.m_BillingManager.purchase(itemId);
        }else{
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onPurchaseCallback(0, "");
                        }
                    });
                }
            });
        }
    }
    /**
     * Without a billing manager, it answers with code 3 and empty data instead of restoring.
     */
    public static void restoreInapp(){
        if(appActivity.m_BillingManager != null){
            appActivity.m_BillingManager.restore();
        }else{
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onPurchaseCallback(3, "");
                        }
                    });
                }
            });
        }
    }
    /**
     * All billing outcomes share one int channel to onPurchaseCallback. Errors pass their error
     * code (errorDetail is dropped), price updates use 2 with the price data, and purchases pass
     * the feature value. The fallbacks in buyInapp and restoreInapp use 0 and 3.
     */
    public static void initInapp() {
        Log.d(TAG, "billing init");
        // init is chained and its return value is stored, so m_BillingManager holds whatever init
        // returns.
        appActivity.m_BillingManager = new BillingManager(appActivity).init(new BillingManager.BillingCallback() {
            public void onError( final int error, int errorDetail ) {
                Log.d(TAG, "onError");
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onPurchaseCallback(error, "");
                            }
                        });
                    }
                });
            }
            public void onUpdatePrice( final String data ){
                Log.d(TAG, "onUpdatePrice : "+data);
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onPurchaseCallback(2, data);
                            }
                        });
                    }
                });
            }
            public void onPurchased(final int feature, final String data) {
                Log.d(TAG, "onPurchased : " + data);
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onPurchaseCallback(feature, data);
                            }
                        });
                    }
                });
            }
        });
    }
    // END INAPP PURCHASE
    // FACEBOOK
    static native void onFacebookCallback(boolean success, String access_token);
    /**
     * Reports false when Facebook was never initialized, the same result as being logged out.
     */
    public static boolean facebookCheckLogin(){
        if(appActivity.m_FbManager != null){
            return appActivity.m_FbManager.checkLogin();
        }
        return false;
    }
    public static void facebookLogin() {
        Log.d(TAG, "facebookLogin");
        if(appActivity.m_FbManager != null){
            appActivity.m_FbManager.login();
        }
    }
    public static void facebookLogout() {
        if(appActivity.m_FbManager != null){
            appActivity.m_FbManager.logout();
        }
    }
    /**
     * Returns an empty string, not null, when Facebook is not initialized.
     */
    public static String facebookGetAccessToken() {
        if(appActivity.m_FbManager != null){
            return appActivity.m_FbManager.getAccessToken();
        }
        return "";
    }

    public static void facebookShareDialog(String link) {
        if(appActivity.m_FbManager != null){
            appActivity.m_FbManager.shareDialog(link);
        }
    }

    public static void initFacebook() {
        Log.d(TAG, "initFacebook");
        // Login results come back through onCallback, and onActivityResult must keep forwarding to
        // this manager for the login flow's results to reach it.
        appActivity.m_FbManager = new FacebookManager(appActivity).init(new FacebookManager.FbCallback() {
            public void onCallback( final boolean success, final String token ){
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "onFacebookCallback");
                                onFacebookCallback(success, token);
                            }
                        });
                    }
                });
            }
        });
    }
    // END FACEBOOK
    // SIGN IN
    static native void onSignCallback(boolean success);
    public static boolean isSignedIn() {
        // Short-circuits, so no NullPointerException occurs when game services were never
        // initialized.
        return (appActivity.m_GameHelper != null) && appActivity.m_GameHelper.isLoggedIn();
    }
    
    public static void signin() {
        //performs sign in.
        Log.d(TAG, "signin()");
        if (appActivity.m_GameHelper != null) {
            appActivity.m_GameHelper.login();
        }
    }

    public static void signOut() {
        //performs sign out.
        Log.d(TAG, "signOut()");
        if (appActivity.m_GameHelper != null) {
            // Logout is attempted only for a logged-in session, so signing out twice does nothing
            // the second time.
            if (appActivity.m_GameHelper.isLoggedIn()) {
                appActivity.m_GameHelper.logout();
            }
        }
    }
    public static void initGameCenter(){
        // The app id comes from the gms_app_id string resource. The sign-in result is logged and
        // passed to native code on the GL thread.
        appActivity.m_GameHelper = new GameHelper(appActivity, appActivity.getResources().getString(R.string.gms_app_id), new GameHelper.GameCenterCallback(){
            public void onCallback( final boolean success ){
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "onSignCallback");
                                onSignCallback(success);
                            }
                        });
                    }
                });
            }
        });
    }
    // END SIGN IN
    //ADS
    static native void onAdsCallback( String name, int error, boolean success, boolean complete );  
    public static void playAds(String adName){
        if(appActivity.m_AdsManager != null){
            appActivity.m_AdsManager.playAds(adName);
        }
    }
    /**
     * Returns false when the ads manager does not exist, so the game treats ads as unavailable
     * instead of failing.
     */
    public static boolean isReadyAds(String adName){
        if(appActivity.m_AdsManager != null){
            return appActivity.m_AdsManager.isAvailableAds(adName);
        }
        return false;
    }
    public static void cacheAds(String adName){
        if(appActivity.m_AdsManager != null){
            appActivity.m_AdsManager.cacheAds(adName);
        }
    }
    
    /**
     * Returns false when there is no ads manager, and otherwise returns the manager's own result.
     */
    public static boolean showBanner() {
        if(appActivity.m_AdsManager != null){
            return appActivity.m_AdsManager.showBanner();
        }
        return false;
    }

    public static void hideBanner() {
        if(appActivity.m_AdsManager != null){
            appActivity.m_AdsManager.hideBanner();
        }
    }

    public static void initAds(){
        // Passes the inherited mFrameLayout so the manager has a container for ad views. This
        // bridge always sends complete as false.
        appActivity.m_AdsManager = new AdsManager(appActivity,appActivity.mFrameLayout).init( new AdsManager.AdsCallback(){
            public void onCallback( final String name, final int error, final boolean success ){
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onAdsCallback(name, error, success, false);
                            }
                        });
                    }
                });
            }
        });
    }
    // END ADS

    //Url handle
    public static void openURL(String url){
        try{
            // Any URL scheme is accepted. When no installed app handles it,
            // ActivityNotFoundException is turned into a toast instead of a crash.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            Cocos2dxActivity.getContext().startActivity(i);
        } catch (ActivityNotFoundException e){
            Toast.makeText(Cocos2dxActivity.getContext(),
                    "You don't have any app that can open this link",
                    Toast.LENGTH_SHORT).show();
        }
    }
    public static void openReviewPage(){
        // A store value of exactly "googleplay" selects the Play market scheme, and any other
        // value selects the other store's app scheme. The package id from getPackageIdentifier is
        // appended to the prefix.
        boolean android_market = getStore().equals("googleplay");
        String pre_link;
        if(android_market){
            pre_link = "market://details?id=";    
        }else{
            pre_link = "amzn://apps/android?p=";    
        }
        
        try
        {
            Cocos2dxActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pre_link + getPackageIdentifier())));
        }
        catch (ActivityNotFoundException anfe)
        {
            // The store app is missing, so the same store's web URL is tried. A second failure
            // ends in a toast.
            if(android_market){
                pre_link = "http://play.google.com/store/apps/details?id=";
            }else{
                pre_link = "http://www.amazon.com/gp/mas/dl/android?p=";
            }
            try {
                Cocos2dxActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pre_link + getPackageIdentifier())));
            } catch (ActivityNotFoundException anfe2) {
                Toast.makeText(Cocos2dxActivity.getContext(),
                        "You don't have any app that can open this link",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void sharedInvite(String subject){
        // Shares plain text through a chooser. The link in the text depends on getStore in the
        // same way as openReviewPage.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // subject must not be null, because toString is called on it.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
        emailIntent.putExtra(Intent.EXTRA_TEXT, getStore().equals("googleplay") ? "https://app-download.example/download #Puzzland" : "http://www.amazon.com/gp/mas/dl/android?p="+getPackageIdentifier());
        Cocos2dxActivity.getContext().startActivity(Intent.createChooser(emailIntent, "Share Link"));
    }

    public static void sharedImageAndURL(String subject, String filePath) {
        Intent share = new Intent();

        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
        share.putExtra(Intent.EXTRA_TEXT, getStore().equals("googleplay") ? "https://app-download.example/download #Puzzland" : "http://www.amazon.com/gp/mas/dl/android?p="+getPackageIdentifier());
        // filePath is parsed as a Uri, so it must already be a Uri string rather than a bare file
        // path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath)); // FILE TO SHARE
        share.setType("image/*");
        // Grants the receiving app read access to the shared stream Uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Cocos2dxActivity.getContext().startActivity(Intent.createChooser(share, "Share App"));
    }

    public static void sendSupportMail(String html){
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            // The caller's text is appended right after "User ID" with no separator, so it should
            // start with its own spacing or punctuation.
            i.putExtra(Intent.EXTRA_TEXT, "User ID" + html);
            i.putExtra(Intent.EXTRA_SUBJECT, "[TheMysticPuzzland] Support");
            i.setType("text/plain");
            Cocos2dxActivity.getContext().startActivity(Intent.createChooser(i, "Choose Email Client"));

        } catch (ActivityNotFoundException e) {
            Toast.makeText(Cocos2dxActivity.getContext(), "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
        }
    }

    //Store
    public static String getStore(){
        // Defaults to "googleplay". The value otherwise comes from the "store" meta-data entry. If
        // the lookup throws, for example because there is no meta-data bundle, the exception is
        // caught and the default is kept.
        String store_name = "googleplay";
        try {
            store_name = Cocos2dxActivity.getContext().getPackageManager().getApplicationInfo(Cocos2dxActivity.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("store");
            Log.i(TAG, "storename :"+ store_name);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return store_name;
    }

    public static String getCountry(){
        // The region code of the default locale, such as "US". It is empty when the locale has no
        // region.
        String country = Locale.getDefault().getCountry();
        Log.i(TAG, "getCountry :" + country);

        return country;
    }

    public static String getLanguage(){
        // Locale.toString joins language and region, giving for example "en_US", or just "en" when
        // there is no region.
        String language=Locale.getDefault().toString();
        Log.i(TAG, "getLanguage :" + language);

        return language;
    }

    public static String getAppVersion() {
        String version = "";
        try {            
            PackageInfo pInfo = Cocos2dxActivity.getContext().getPackageManager()
                    .getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0);
            // Falls back to an empty string if the package lookup fails.
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "getAppVersion ? " + e);
        }
        return version.toString();
    }

    public static String getAppName(){
        // This is the simple Java class name of the context, not a label from resources.
        String appName = Cocos2dxActivity.getContext().getClass().getSimpleName();
        Log.d(TAG, "returning app name : "+appName);
        return appName;
    }

    public static String getAppPage(){
        // Always empty.
        return "";
    }

    public static String getLocalPath(){
        // The app's private internal files directory.
        String localPath = Cocos2dxActivity.getContext().getFilesDir().getPath();
        Log.d(TAG, "returning local path : "+localPath);

        return localPath;
    }
    public static String getPackageIdentifier(){
        // Derived from the Java package of the context's class, not from the manifest application
        // id. The two agree only while the activity class lives in the app id's package. Store
        // links and share texts use this value.
        String installationIdentifier = Cocos2dxActivity.getContext().getClass().getPackage().getName();
        Log.d(TAG, "returning app package identifier : "+installationIdentifier);
        return installationIdentifier;
    }

    public static String getPlayerID(){
        if (appActivity.m_GameHelper != null) {
            // Empty string when game services were never initialized.
            return appActivity.m_GameHelper.getId();
        }
        return "";
    }
    
    public static String getPlayerAccountField(String field) {
        if (appActivity.m_GameHelper != null) {
            // "playername" is the only field supported. Any other field, or a missing GameHelper,
            // yields an empty string.
            if (field.equals("playername")) {
                return appActivity.m_GameHelper.getDisplayName();
            }            
        }
        return "";
    }

    public static String getUniqueIdentifier(){
        // ANDROID_ID from secure settings, read through the application context.
        String androidId = Settings.Secure.getString(Cocos2dxActivity.getContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "returning app package getUniqueIdentifier : "+androidId);

        return androidId;
    }

    /**
     * Returns true right away for an active, connected Wi-Fi or mobile network. Any other case,
     * such as no active network or an Ethernet connection, falls back to a DNS lookup in
     * isInternetAvailable.
     */
    public static boolean checkInternetConnected(){
        boolean retStatus;
        boolean connected = false;
        
        ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() &&networkInfo.isConnected()){
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connected = true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                connected = true;
            }
        }

        if (!connected){
            //if the networkInfo fails we fall back to resolving google.com
            retStatus = isInternetAvailable();
        }else{
            retStatus = true;
        }
        return retStatus;
    }

    public static boolean isInternetAvailable() {
        try {
            // A blocking DNS resolution on the calling thread. It returns true once getByName
            // resolves without throwing, and any exception gives false.
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSignature() {
        String sig = "";
        try {
            PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
            String packageName = Cocos2dxActivity.getContext().getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            
            // Hashes only the first signing certificate with SHA-1. Base64.DEFAULT ends its output
            // with a newline, so callers comparing the value must allow for it. Any failure leaves
            // an empty string.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                sig = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            } 
        } catch (Exception e) {
        }
        return sig;
    }

    public static String getUserAgent() {
        // Joins model, app version, OS release and SDK level. For example, model "Pixel", version
        // "1.2", release "10" and SDK 29 give "Pixel/1.2/10/(29)".
        return Build.MODEL + "/" + getAppVersion() + "/" + Build.VERSION.RELEASE + "/(" + Build.VERSION.SDK_INT + ")";
    }

    public static String encode(String key, String value) {
        // Key and value are turned into bytes with the platform default charset before being
        // passed to Utills.encode.
        return Utills.encode(key.getBytes(),value.getBytes());
    }

    public static String decode(String key, String base64) {
        // The input is Base64-decoded first with the DEFAULT flags, then passed to Utills.decode
        // with the key's default-charset bytes.
        return Utills.decode(key.getBytes(),Base64.decode(base64, Base64.DEFAULT));
    }
}
