package com.green.banana.app.lockscreenpassword.gallery;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;

/**
 * Shows the app's own backgrounds (gallery_backgrounds). A tap stores the chosen index as
 * "imagebackground" in MainPreferenceActivity.prefsName, where the lock screen reads it.
 */
public class GalleryBackground extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gallery);
        LinearLayout list = (LinearLayout) findViewById(R.id.gallery_list);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.gallery_backgrounds);
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < backgrounds.length(); i++) {
            ImageView image = new ImageView(this);
            image.setImageDrawable(backgrounds.getDrawable(i));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setTag(String.valueOf(i));
            image.setOnClickListener(this);
            list.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        backgrounds.recycle();
    }

    @Override
    public void onClick(View image) {
        getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE).edit()
                .putString("imagebackground", (String) image.getTag()).commit();
        Toast.makeText(this, R.string.set_wallpaper, Toast.LENGTH_SHORT).show();
        finish();
    }
}
