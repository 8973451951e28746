package com.green.banana.app.lockscreenpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.green.b.app.lockscreenpassword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsAppDetailsAndHighRatingOpensStore() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("About", text(about, R.id.tv_player_title));
        assertEquals("Lock Screen Password", text(about, R.id.project_name));
        assertEquals("Version 1.0", text(about, R.id.version));
        assertEquals("Lock Screen Password, All rights reserved", text(about, R.id.copyrights_one));
        assertEquals("Copyright 2019", text(about, R.id.copyrights_two));
        Spanned title = (Spanned) ((TextView) about.findViewById(R.id.about_title_one)).getText();
        assertEquals(1, title.getSpans(0, title.length(), UnderlineSpan.class).length);
        assertEquals(2, title.getSpans(0, title.length(), StyleSpan.class).length);
        assertEquals(View.VISIBLE, about.findViewById(R.id.adView).getVisibility());

        RatingBar rating = (RatingBar) about.findViewById(R.id.rating_5_stars);
        rating.setRating(4);
        assertNull(shadowOf(app).getNextStartedActivity());
        rating.setRating(5);
        assertEquals("market://details?id=com.green.b.app.lockscreenpassword",
                shadowOf(app).getNextStartedActivity().getDataString());

        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void highRatingOpensStoreWebPageWithoutStoreApp() {
        String page = "http://play.google.com/store/apps/details?id=com.green.b.app.lockscreenpassword";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(app).checkActivities(true);

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        ((RatingBar) about.findViewById(R.id.rating_5_stars)).setRating(5);
        assertEquals(page, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
