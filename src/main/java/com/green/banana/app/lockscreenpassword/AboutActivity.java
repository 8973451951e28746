package com.green.banana.app.lockscreenpassword;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.green.b.app.lockscreenpassword.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends Activity {
    /**
     * Set in onCreate from the application context and read later by the rating listener to build
     * store links.
     */
    String packageName = "";
    Context context;
    RatingBar ratingBar;
    /**
     * Stays null unless loadAd has run far enough to look up the view, which is why onPause and
     * onResume check for null.
     */
    AdView adView;

    private TextView projectNameView;
    private TextView versionView;
    /**
     * Reads versionName for this context's own package. Any exception is logged and turns into an
     * empty string, so the caller still shows the version label, just with nothing after it.
     */
    public static String getVersionName(Context context)
    {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("log", e.getMessage());
            return "";
        }
    }

    private void loadAd(){
        adView = (AdView)findViewById(R.id.adView);
        // Hidden before the request so no empty banner space shows; the listener below reveals it
        // only on a successful load, and after a failed load it stays gone.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature must be requested before setContentView, and its layout can be
        // set with setFeatureInt only after it; changing this order breaks the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.about);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_title_bar);
        context = this;

        ImageView gift = (ImageView)findViewById(R.id.img_bar_gift);
        gift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no activity handles the market: scheme, the exception is swallowed and
                    // the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.green.b.app.lockscreenpassword")));
                } catch (ActivityNotFoundException anfe) {

                }

            }
        });
        ImageView back = (ImageView)findViewById(R.id.img_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.tv_player_title);
        tvTitle.setText(R.string.about);


        packageName = getApplicationContext().getPackageName();
        // Any exception while setting up the privacy link is printed, and onCreate continues with
        // the remaining views.
        try{
            TextView privacy = (TextView)findViewById(R.id.btn_privacy_policy);
            privacy.setText("Privacy");
            privacy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri webpage = Uri.parse("https://privacy.example/policy");

// Create an Intent with action as ACTION_VIEW
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                    // resolveActivity returns null when nothing can open the page; the tap is then
                    // ignored instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        projectNameView = (TextView)findViewById(R.id.project_name);
        projectNameView.setText(getResources().getString(com.banana.lib.R.string.app_name));
        versionView = (TextView)findViewById(R.id.version);
        String versionName = getVersionName(this);
        // For example, a label of "Version" and a version name of "1.2" give "Version 1.2". If the
        // lookup failed, the text is the label plus a trailing space.
        versionView.setText(getResources().getString(com.banana.lib.R.string.app_version) + " " + versionName);

        TextView about_title_one = (TextView)findViewById(R.id.about_title_one);
        String htmlAboutTitleOne = getString(com.banana.lib.R.string.about_new_app);
        SpannableString styledTitleOne = new SpannableString(htmlAboutTitleOne);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline, bold and italic spans each cover the whole string, so all three styles
        // apply to every character.
        styledTitleOne.setSpan(underlineSpan, 0, styledTitleOne.length(), 0);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        styledTitleOne.setSpan(boldSpan, 0, styledTitleOne.length(), 0);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        styledTitleOne.setSpan(italicSpan, 0, styledTitleOne.length(), 0);
        about_title_one.setText(styledTitleOne);

        about_title_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.green.b.app.lockscreenpassword")));
                } catch (ActivityNotFoundException anfe) {

                }

            }
        });



        TextView copyRightOne = (TextView)findViewById(R.id.copyrights_one);
        copyRightOne.setText(getResources().getString(com.banana.lib.R.string.app_name) + ", " + getResources().getString(com.banana.lib.R.string.app_copyright));

        TextView copyrightTwo = (TextView)findViewById(R.id.copyrights_two);
        copyrightTwo.setText(getResources().getString(com.banana.lib.R.string.app_copyright_year));



        ratingBar = (RatingBar)findViewById(R.id.rating_5_stars);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The fromUser flag b is not checked, so a change made in code also counts. A
                // rating of 5 passes this test and 4 does not.
                if(v > 4) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        // The web address is the fallback when no store app handles market:. This
                        // call is not guarded, so it throws if nothing can open it either.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }

            }
        });
        try {


            // Ads are skipped only when the release string equals "4.2", ignoring case. Any
            // exception thrown while loading is printed and ignored.
            if(!Build.VERSION.RELEASE.equalsIgnoreCase("4.2")) {
                loadAd();
            }
        }
        catch (Exception e){
            e.printStackTrace();

        }


    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause and resumed before its own resume.
        if(adView!=null)
            adView.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {


        if(adView!=null)
            adView.resume();

        super.onResume();
    }
}
