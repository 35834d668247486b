/*
 * Activity holding a title bar fragment, a two-button radio group and a container that switches
 * between a ReleaseSunAct and a MySunInteraction fragment. Both fragments are created once, with
 * the activity, and reused, so switching tabs puts the same instances back into the container. The
 * ReleaseSunAct fragment is placed when the activity is created, before any tab is checked.
 */
package com.teltenex.module.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.ReleaseSunAct;
import com.teltenex.othermodule.TitleFragment;

public class MySunFragment extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    View view;
    RelativeLayout rl_fragment;
    TitleFragment fragment;
    private RadioGroup radioGroup;
    private RadioButton rb_attention, rb_beckoning;
    ReleaseSunAct releaseSunAct = new ReleaseSunAct();
    MySunInteraction mySunInteraction = new MySunInteraction();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sunfragment_layout);
        // init and initView look up the title fragment and the views declared in the layout, so
        // they must run after setContentView.
        init();
        initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_home_fl_my_sunfragment, releaseSunAct).commit();
    }

    private void init() {
        fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_attention_release_sun);
        fragment.setTitleText("发布的晒");
        fragment.setLeftImage(R.drawable.back);
        // onClick finishes the activity when the clicked view's id is R.id.title_left.
        fragment.setLeftOnClick(this);
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.hasbeenreleased_tab_rg_release_sun);
        rb_attention = (RadioButton) findViewById(R.id.hasbeenreleased_tab_allow_release_sun);
        rb_beckoning = (RadioButton) findViewById(R.id.hasbeenreleased_tab_reject_release_sun);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The allow tab shows releaseSunAct and the reject tab shows mySunInteraction; each
        // replace swaps out whatever fragment the container held.
        switch (checkedId) {
            case R.id.hasbeenreleased_tab_allow_release_sun:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_home_fl_my_sunfragment, releaseSunAct).commit();
                break;
            case R.id.hasbeenreleased_tab_reject_release_sun:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_home_fl_my_sunfragment, mySunInteraction).commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
