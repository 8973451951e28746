package com.green.banana.app.lockscreenpassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.banana.lib.AppSelfLib;
import com.banana.lib.CoreService;
import com.facebook.ads.internal.api.sdk.other.AW;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.util.Utils;
import com.green.banana.app.lockscreenpassword.gallery.GalleryBackground;
import com.green.banana.app.lockscreenpassword.passcode.ActivityPassCodeChange;
import com.green.banana.app.lockscreenpassword.passcode.ActivityPassCodeNew;

import java.io.InputStream;

import net.brivivia.steve.randomkeypinunlock.listener.LockScreenService;

/**
 * Settings screen for the lock. It turns LockScreenService on and off, opens the passcode, gallery
 * and background screens, and shows ads. Each action that needs overlay permission checks
 * Utils.canDrawOverlays first. If permission is missing, the dialog's request code is handled in
 * onActivityResult, which resumes the same action.
 */
public class MainPreferenceActivity extends PreferenceActivity {
    /**
     * prefsName holds "password" and "imagebackground"; lockPrefsName holds "typelock".
     */
    public static String prefsName = "MY_PREFS";
    public static String lockPrefsName = "com.amapps.mobile.lockscreen_preferences";
    private static MainPreferenceActivity instance;
    Context appContext;
    CheckBoxPreference serviceEnabledPref;
    AdView adView;
    int mode = Activity.MODE_PRIVATE;
    private InterstitialAd interstitialAd;
    private InterstitialAd giftInterstitialAd;
    private SharedPreferences passwordPrefs, configPrefs;
    /**
     * pendingAction names the screen to open once an interstitial closes. Both 0 and actionNone
     * lead to no navigation in onAdClosed, because 0 matches none of its branches.
     */
    private int actionNone = 1;
    private int actionReserved2 = 2;
    private int actionGallery = 3;
    private int actionReserved4 = 4;
    private int actionPickImage = 5;
    private int actionAbout = 7;
    private int pendingAction = 0;
    /**
     * Registered in onCreate on the default preferences, and only "service_enabled" is acted on.
     * Turning it on starts the service only when overlay permission exists, "typelock" is "3" and
     * a password is stored. Without a password it opens passcode creation instead. Without
     * permission it goes through request 1990.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {


        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Reread on every change so a password saved by the passcode screens is seen here.
            passwordPrefs = getSharedPreferences(prefsName, mode);

            String passwordPref = passwordPrefs.getString("password", "");


            if (key.equals("service_enabled")) {

                if (sharedPreferences.getBoolean(key, false) == true) {

                    if (Utils.canDrawOverlays(MainPreferenceActivity.this)) {

                        configPrefs = getSharedPreferences(lockPrefsName, mode);
                        String typelockpreferences = configPrefs.getString("typelock", "");
                        if (typelockpreferences.equals("3")) {
                            if (passwordPref != "") {
                                startLockService();

                            } else {

                                startActivity(new Intent(appContext, ActivityPassCodeNew.class));
                                Log.d("serviceEnabledListener", "0");
                            }
                        }
                    } else {
                        // 1990 makes onActivityResult repeat this same check after the user
                        // returns from the permission screen.
                        showPermissionDialog(1990);
                    }
                } else {

                    // Unchecking stops LockScreenService.
                    stopLockService();
                }

            }
        }
    };

    /**
     * The listener is registered before setChecked(false) below, so when the preference is
     * persisted that reset also reaches the listener.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.main);
        addPreferencesFromResource(R.xml.preferences);
        getListView().setBackgroundColor(Color.TRANSPARENT);
        getListView().setCacheColorHint(0);
        // Prompts on every launch without overlay permission; request 1102 only rechecks on
        // return.
        if (!Utils.canDrawOverlays(this)) {
            showPermissionDialog(1102);
        }

        appContext = this;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainPreferenceActivity.this);
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        // register a listener to tell when preferences have changed and start the service accordingly

        // defined in resource XML file  

        Preference button = findPreference("button");
        Preference wallPaper = findPreference("background");
        findPreference("newapp");
        Preference deviceBackground = findPreference("devicebackground");
        Preference about = findPreference("about");

        serviceEnabledPref = (CheckBoxPreference) findPreference("service_enabled");

        // This start happens before the password check below. With no password the box is then
        // unchecked and the service is stopped again.
        if (serviceEnabledPref.isChecked()) { // if it's enabled on initial load start the service
            startLockService();
        }
        // "typelock" is forced to "3" on every launch, so the "3" checks in this class pass unless
        // something else rewrites it meanwhile.
        configPrefs = getSharedPreferences(lockPrefsName, mode);
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putString("typelock", "3");
        editor.commit();


        String typelockpreferences = configPrefs.getString("typelock", "");
        if (typelockpreferences.equals("3")) {
            Log.d("2", "2");
            passwordPrefs = getSharedPreferences(prefsName, mode);

            String passwordPref = passwordPrefs.getString("password", "");
            Log.d("1", "" + passwordPref.isEmpty());
            // With no stored password the lock cannot be used, so the toggle is reset to off.
            if (passwordPref.equalsIgnoreCase("")) {
                Log.d("checkbox", "false");
                serviceEnabledPref.setChecked(false);
                stopLockService();

            }
        }


        // Opens the change screen when a password exists and the create screen otherwise. Here
        // only a missing key counts as none; a stored empty string counts as existing, unlike the
        // "" default used elsewhere.
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                if (Utils.canDrawOverlays(MainPreferenceActivity.this)) {

                    passwordPrefs = getSharedPreferences(prefsName, mode);
                    configPrefs = getSharedPreferences(lockPrefsName, mode);

                    String typelockpreferences = configPrefs.getString("typelock", "");

                    if (typelockpreferences.equals("3")) {

                        String passwordPref = passwordPrefs.getString("password", null);
                        if (passwordPref != null) {
                            startActivity(new Intent(appContext, ActivityPassCodeChange.class));

                        } else {
                            startActivity(new Intent(appContext, ActivityPassCodeNew.class));
                            Log.d("button", "0");


                        }
                    }


                } else {
                    showPermissionDialog(1005);
                }

                return true;
            }
        });
        // pendingAction is set before show() so onAdClosed opens GalleryBackground afterwards.
        // Without a loaded ad the screen opens directly.
        wallPaper.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                if (Utils.canDrawOverlays(MainPreferenceActivity.this)) {

                    pendingAction = actionGallery;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(appContext, GalleryBackground.class));
                    }
                } else {
                    showPermissionDialog(1002);
                }

                return false;
            }
        });

        deviceBackground.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference)

            {

                if (Utils.canDrawOverlays(MainPreferenceActivity.this)) {

                    // The action set here is replaced by ACTION_GET_CONTENT below; only the
                    // openable category carries over. The result arrives with request code 1.
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= 19) {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                    }
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);


                } else {
                    showPermissionDialog(1090);
                }

                return false;
            }
        });

        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                pendingAction = actionAbout;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    startActivity(new Intent(appContext, AboutActivity.class));
                }

                return false;
            }
        });
        // Failures in third-party setup are only logged and never stop the screen from loading.
        try {

            CoreService.initPackageName(appContext);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            AppSelfLib.showRateActivityNewStyleHighScore(this, 1, "feedback@app.example", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {


            MobileAds.initialize(this, getString(R.string.admob_app_id));
            // On Android release "4.2" no ads load, so adView and interstitialAd stay null; every
            // later use checks for null.
            if (!Build.VERSION.RELEASE.equalsIgnoreCase("4.2")) {
                loadBannerAd();
                loadInterstitialAd();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept for getInstance and never cleared in this class.
        instance = MainPreferenceActivity.this;

        AW.initPermission(this);
    }

    /**
     * requestCode travels through Utils.requestOverlayPermission back to onActivityResult, which
     * continues the action that asked for it.
     */
    private void showPermissionDialog(final int requestCode) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.grant_ovelay_permission_title))
                .content(getString(R.string.grant_overlay_permission_content))
                .negativeText(android.R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (!Utils.canDrawOverlays(MainPreferenceActivity.this)) {
                            serviceEnabledPref.setChecked(false);
                        }
                    }
                })
                .positiveText(android.R.string.ok)

                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Utils.requestOverlayPermission(MainPreferenceActivity.this, requestCode);
                    }
                }).build();
        // Dismissal covers both buttons, back and outside touches, so the toggle is reset however
        // the dialog closes without permission.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!Utils.canDrawOverlays(MainPreferenceActivity.this)) {
                    serviceEnabledPref.setChecked(false);
                }
            }
        });
        // show() throws when the window can no longer be attached; the error is only logged.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Null before the first onCreate, and may refer to an activity that has since been destroyed.
     */
    public static MainPreferenceActivity getInstance() {
        return instance;

    }

    /**
     * The banner starts hidden and is shown only after an ad loads, so a failed load leaves no
     * empty space.
     */
    private void loadBannerAd() {

        adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        adView.loadAd(adRequest);
    }

    // Initiate a full screen ads
    private void loadInterstitialAd() {

        // One interstitial serves the gallery and about entries. It is reloaded after every close
        // so the next click can show a new one.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.admob_return_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Runs the navigation deferred while the ad was on screen. pendingAction is not
                // cleared here; each click that shows the ad sets it first.
                if (pendingAction != actionNone) {

                    if (pendingAction == actionGallery) {


                        startActivity(new Intent(appContext, GalleryBackground.class));
                    } else if (pendingAction == actionPickImage) {

                        // The result returns with request code 1, the same as the
                        // device-background picker.
                        Intent setBackground = new Intent(Intent.ACTION_GET_CONTENT);
                        setBackground.setType("image/*");
                        startActivityForResult(Intent.createChooser(setBackground, "Select Picture"), 1);

                    } else if (pendingAction == actionAbout) {
                        startActivity(new Intent(appContext, AboutActivity.class));
                    }

                }

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                interstitialAd.loadAd(adRequest);
            }
        });

    }

    /**
     * Starts LockScreenService; stopLockService stops it.
     */
    private void startLockService() {

        // start it
        Intent runLock = new Intent(this, LockScreenService.class);
        startService(runLock);
    }


    public void stopLockService() {
        // the lock is off: stop it
        Intent runLock = new Intent(this, LockScreenService.class);
        stopService(runLock);


    }

    /* Adds a toolbar on top of a nested preference screen's dialog */
    public void styleScreenDialog(PreferenceScreen pref) {
        final Dialog screenDialog = pref.getDialog();
        final View listRoot = screenDialog.findViewById(android.R.id.list);
        final ViewGroup root = (ViewGroup) screenDialog.findViewById(android.R.id.content);
        final Toolbar toolbar;
        if (Build.VERSION.SDK_INT >= 16) {
            // The list's parent is a LinearLayout, or from API 24 a FrameLayout within one.
            ViewParent listParent = listRoot.getParent();
            LinearLayout content = (LinearLayout) (listParent instanceof LinearLayout ? listParent : listParent.getParent());
            AppBarLayout bar = (AppBarLayout) LayoutInflater.from(this)
                    .inflate(R.layout.toolbar, content, false);
            content.addView(bar, 0); // insert at top
            toolbar = (Toolbar) bar.getChildAt(0);
        } else {
            // Requires the first child of the content root to be the ListView.
            ListView old = (ListView) root.getChildAt(0);
            root.removeAllViews();

            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            AppBarLayout bar = (AppBarLayout) LayoutInflater.from(this)
                    .inflate(R.layout.toolbar, root, false);
            content.addView(bar); // insert at top
            content.addView(old);

            root.addView(content);

            toolbar = (Toolbar) bar.getChildAt(0);
        }
        if (listRoot != null) {
            // Horizontal list padding is removed so rows reach the dialog edges.
            listRoot.setPadding(0, listRoot.getPaddingTop(), 0, listRoot.getPaddingBottom());
        }
        toolbar.setTitle(pref.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenDialog.dismiss();
            }
        });

    }

    /**
     * Checking the box also reaches the preference listener when persisted, which repeats the
     * start checks; the service is then started directly as well.
     */
    public void enableLockService() {
        // just start it
        serviceEnabledPref.setChecked(true);
        startLockService();
    }

    /**
     * Request 1 returns a picked image. The other codes return from the overlay-permission screen
     * and resume the action that asked: 1990 the toggle, 1005 the passcode button, 1002 the
     * gallery, 1090 the device background. 1102 only rechecks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && data != null && data.getData() != null) {

            if (resultCode == Activity.RESULT_OK) {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);


                try {
                    // Below API 19 only the URI string is stored; from 19 the image bytes are
                    // stored Base64-encoded. Readers of "deviceimagebackground" meet both forms.
                    if (Build.VERSION.SDK_INT < 19) {
                        SharedPreferences.Editor bgPrefs = prefs.edit();
                        bgPrefs.putString("deviceimagebackground", data.getDataString());

                        bgPrefs.commit();
                    } else {
                        try {
                            Uri uri = data.getData();

                            //get the content resolver and the input stream from the uri
                            InputStream uriStream = appContext.getContentResolver().openInputStream(uri);

                            // read the image and store it Base64-encoded
                            byte[] byteArray = Utils.readAllBytes(uriStream);
                            uriStream.close();
                            // Flag 0 is Base64.DEFAULT, which adds line breaks. A 3,000,000-byte
                            // image becomes about 4,000,000 characters held in one preference.
                            byteArray = Base64.encode(byteArray, 0);
                            String bg = new String(byteArray);

                            SharedPreferences.Editor bgPrefs = prefs.edit();
                            bgPrefs.putString("deviceimagebackground", bg);

                            bgPrefs.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Picking a device image always clears the gallery choice stored in the
                    // password prefs.
                    SharedPreferences.Editor editor = passwordPrefs.edit();
                    editor.putString("imagebackground", "");
                    editor.commit();
                    Toast.makeText(MainPreferenceActivity.this,
                            getString(R.string.set_wallpaper),
                            Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    System.gc();
                    Toast.makeText(MainPreferenceActivity.this, getString(R.string.fail_to_set_wallpaper),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            // Reset only when the result carried data; a cancel without data leaves it unchanged.
            pendingAction = 0;
        } else if (requestCode == 1102) {
            Utils.canDrawOverlays(this);
        } else if (requestCode == 1990) {

            if (Utils.canDrawOverlays(this)) {


                configPrefs = getSharedPreferences(lockPrefsName, mode);
                String typelockpreferences = configPrefs.getString("typelock", "");
                passwordPrefs = getSharedPreferences(prefsName, mode);

                String passwordPref = passwordPrefs.getString("password", "");

                if (typelockpreferences.equals("3")) {
                    if (passwordPref != "") {
                        startLockService();
                    } else {

                        startActivity(new Intent(appContext, ActivityPassCodeNew.class));
                        Log.d("serviceEnabledListener", "0");
                    }
                }
            }


        } else if (requestCode == 1005) {
            // Same passcode routing as the "button" click handler.
            if (!Utils.canDrawOverlays(this)) {
                return;
            }


            passwordPrefs = getSharedPreferences(prefsName, mode);
            configPrefs = getSharedPreferences(lockPrefsName, mode);

            String typelockpreferences = configPrefs.getString("typelock", "");

            if (typelockpreferences.equals("3")) {

                String passwordPref = passwordPrefs.getString("password", null);
                if (passwordPref != null) {
                    startActivity(new Intent(appContext, ActivityPassCodeChange.class));

                } else {
                    startActivity(new Intent(appContext, ActivityPassCodeNew.class));

                }
            }
        } else if (requestCode == 1002) {
            if (!Utils.canDrawOverlays(this)) {
                return;
            }


            pendingAction = actionGallery;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(appContext, GalleryBackground.class));
            }


        } else if (requestCode == 1090) {
            // Same picker as the device-background click, so the result also returns with request
            // code 1.
            if (Utils.canDrawOverlays(this)) {

                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= 19) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            }
        }

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Below API 21 this swaps in AppCompat widgets, but only for names the framework returned null
     * for.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        View view = super.onCreateView(name, context, attrs);
        if (view != null)
            return view;

        // use AppCompat widgets below API 21
        if (Build.VERSION.SDK_INT < 21) {
            switch (name) {
                case "EditText":
                    view = new AppCompatEditText(this, attrs);
                    break;
                case "Spinner":
                    view = new AppCompatSpinner(this, attrs);
                    break;
                case "CheckBox":
                    view = new AppCompatCheckBox(this, attrs);
                    break;
                case "RadioButton":
                    view = new AppCompatRadioButton(this, attrs);
                    break;
                case "CheckedTextView":
                    view = new AppCompatCheckedTextView(this, attrs);
                    break;
            }
        }

        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * adView is null when ads were skipped.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    /**
     * Adds a toolbar above the main list. It requires the list's great-grandparent to be a
     * LinearLayout. The navigation icon stays hidden until the gift ad loads, and tapping it shows
     * that ad. Any failure is logged and the screen stays without a toolbar.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                LinearLayout content = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
                AppBarLayout bar = (AppBarLayout) LayoutInflater.from(this)
                        .inflate(R.layout.toolbar, content, false);
                content.addView(bar, 0); // insert at top
                final Toolbar toolbar = (Toolbar) bar.getChildAt(0);
                try {
                    toolbar.setNavigationIcon(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (giftInterstitialAd != null && giftInterstitialAd.isLoaded()) {
                            giftInterstitialAd.show();
                        }
                    }
                });
                giftInterstitialAd = new InterstitialAd(this);

                giftInterstitialAd.setAdUnitId(getString(R.string.lock_screen_password_full_gift));

                // Create ad request.
                giftInterstitialAd.loadAd(new AdRequest.Builder().build());
                giftInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // A tap while the reload is pending does nothing, because only a loaded ad
                        // is shown.
                        giftInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    /**
                     * Shows the gift icon once the ad is loaded.
                     */
                    @Override
                    public void onAdLoaded() {
                        toolbar.setNavigationIcon(R.drawable.ic_ads);
                    }

                    @Override
                    public void onAdOpened() {
                    }


                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A nested screen's dialog exists only after super has opened it. The dialog then gets the
     * activity's background and a toolbar. Returns false in every case.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen root, Preference preference) {
        super.onPreferenceTreeClick(root, preference);

        /** If the user has clicked on a preference screen, set up the screen */
        if (preference != null
                && preference instanceof PreferenceScreen) {
            PreferenceScreen pref = (PreferenceScreen) preference;
            if (pref.getDialog() != null) {
                pref.getDialog().getWindow().getDecorView()
                        .setBackgroundDrawable(
                                this.getWindow().getDecorView().getBackground().getConstantState().newDrawable());
                styleScreenDialog(pref);
            }
        }

        return false;

    }

    /**
     * Unchecks the service when no password is stored, for example after leaving a passcode screen
     * without saving. super runs last.
     */
    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        try {
            String strpass = passwordPrefs.getString("password", "");
            if (strpass == null || strpass.equalsIgnoreCase("")) {
                serviceEnabledPref.setChecked(false);
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
        // call super
        super.onResume();

    }

}
