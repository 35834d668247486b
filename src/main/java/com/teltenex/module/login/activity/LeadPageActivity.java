package com.teltenex.module.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;

/**
 * 第一次打开时的引导页，看完进入主界面
 */
public class LeadPageActivity extends Activity {

    private int[] pages = {R.drawable.lead_one, R.drawable.lead_two, R.drawable.lead_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadpage);
        //记录已经打开过
        getSharedPreferences("open", Context.MODE_PRIVATE).edit().putBoolean("isopen", true).commit();
        final View start = findViewById(R.id.tv_lead_start);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_lead);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(LeadPageActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(pages[position]);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeadPageActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
