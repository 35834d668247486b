/*
 * Shows one image on its own screen and closes when the surrounding layout is tapped. The image's
 * URI or path comes from the "bigmap" intent extra and is loaded through the shared Universal
 * Image Loader instance.
 */
package com.teltenex.module.homepage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltenex.icandoitmyself.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *@description 地图放大
 */
public class BigMapActivity extends Activity{
    ImageView miv;
    RelativeLayout rl_big;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_map);
        miv = (ImageView) findViewById(R.id.miv_bigmap);
        // A missing extra gives null, which is logged as "null" and then handed to displayImage as
        // it is.
        String  details = getIntent().getStringExtra("bigmap");
        Log.e(">>>>>bigmap", ""+details);
        ImageLoader.getInstance().displayImage(details, miv);
        rl_big = (RelativeLayout) findViewById(R.id.rl_bigmap);
        // A tap on this layout finishes without calling setResult, so the caller receives the
        // default canceled result.
        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
