/*
 * Hosts two child fragments in one container, main_home_fl, and switches between them with a
 * two-button radio group in the title bar. The static ICDMSApp.settype records the choice: 1 shows
 * HomePageFragment and 2 shows SunFragment. It is written when a radio button changes and in
 * defultFragment, and read on view creation and on resume. onCreateView inflates the layout once
 * and caches it, then binds the widgets, so every later method that touches those fields depends
 * on that binding having run. The right-hand search button is visible and clickable only while the
 * home page is selected. Each child can change the title bar's visibility through a callback
 * registered in onViewCreated.
 */
package com.teltenex.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.HomePageFragment;
import com.teltenex.module.homepage.activity.SearchActivity;
import com.teltenex.module.sun.SunFragment;

public class MainFragment extends Fragment {
    private RadioGroup rg_sell;
    private RadioButton rb_jm, rb_xs;
    private TextView title_left_show, title_right_show;
    private RelativeLayout title_rl, rl_back, title_right;
    /**
     * The same two child instances are reused by every replace transaction, so switching pages
     * never creates new child objects.
     */
    HomePageFragment homePageFragment = new HomePageFragment();
    SunFragment sunFragment=new SunFragment();

    /**
     * Inflates only when the cached view is null, so a repeated call on the same instance reuses
     * the earlier root view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main, container, false);
        }
        // Binding must come before defultFragment, which styles rb_jm, rb_xs and title_right and
        // would hit null fields otherwise.
        intoView();
        intoTitle();
        if (ICDMSApp.settype == 2) {
            defultFragment();
        }
        return view;
    }

    /**
     * Both callbacks check isAdded, so only the child currently attached can show or hide the
     * title bar, and a detached one is ignored.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homePageFragment.setTitleChange(new HomePageFragment.onTitleChange() {
            @Override
            public void titleChange(int Visibility) {
                if(homePageFragment.isAdded()){
                    title_rl.setVisibility(Visibility);
                }

            }
        });
        sunFragment.setTitleChange(new SunFragment.onTitleChange() {
            @Override
            public void titleChange(int Visibility) {
                if(sunFragment.isAdded()){
                    title_rl.setVisibility(Visibility);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the stored choice on every resume, so a value changed elsewhere while paused
        // takes effect on return. Any value other than 1 falls through to the sun page.
        if (ICDMSApp.settype == 1) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.main_home_fl, homePageFragment).commit();
            // The selected button gets an _ok background and subject_color text, and the other
            // gets a _no background and white text.
            rb_xs.setBackgroundResource(R.drawable.main_left_no);
            rb_jm.setBackgroundResource(R.drawable.main_right_ok);
            rb_jm.setTextColor(getResources().getColor(R.color.subject_color));
            rb_xs.setTextColor(getResources().getColor(R.color.white));
            title_right.setVisibility(View.VISIBLE);
            title_right.setClickable(true);

        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.main_home_fl, sunFragment).commit();
            getChildFragmentManager().beginTransaction().replace(R.id.main_home_fl, sunFragment).commit();
            rb_jm.setBackgroundResource(R.drawable.main_right_no);
            rb_xs.setBackgroundResource(R.drawable.main_left_ok);
            rb_xs.setTextColor(getResources().getColor(R.color.subject_color));
            rb_jm.setTextColor(getResources().getColor(R.color.white));
            // The search entry is both hidden and made non-clickable on the sun page.
            title_right.setVisibility(View.GONE);
            title_right.setClickable(false);
        }
    }



    /**
     * 默认app 的页面 主页面
     */
    private void toDefaulfFragment() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.main_home_fl, homePageFragment).commit();

    }
    /**
     * title点击事件
     */
    private void intoTitle() {
        // Tapping the right title area opens SearchActivity with request code 1.
        title_left_show = (TextView) view.findViewById(R.id.title_left_show);
        title_right = (RelativeLayout) view.findViewById(R.id.title_right);
        title_right_show = (TextView) view.findViewById(R.id.title_right_show);
        title_right_show.setBackgroundResource(R.drawable.mag_glass_white);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Null until the first inflation; intoView and intoTitle look up every widget from it.
     */
    View view;
    private void intoView() {
        title_rl = (RelativeLayout) view.findViewById(R.id.title_rl);
        // rb_jm is the rb_tao button, which selects the home page, and rb_xs is the rb_sun button,
        // which selects the sun page.
        rb_jm = (RadioButton) view.findViewById(R.id.rb_tao);
        rb_xs = (RadioButton) view.findViewById(R.id.rb_sun);
        rg_sell = (RadioGroup) view.findViewById(R.id.rg_title_sell);
        rg_sell.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                // Reads the group's checked id rather than the checkedId argument. Ids other than
                // the two buttons leave the page and settype unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_sun:
                        // Persisting the choice keeps it across resumes. Tapping rb_sun stores 2,
                        // so the next onResume takes the else branch and shows sunFragment again.
                        ICDMSApp.settype = 2;
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.main_home_fl, sunFragment)
                                .commit();
                        rb_jm.setBackgroundResource(R.drawable.main_right_no);
                        rb_xs.setBackgroundResource(R.drawable.main_left_ok);
                        rb_xs.setTextColor(getResources().getColor(R.color.subject_color));
                        rb_jm.setTextColor(getResources().getColor(R.color.white));
                        title_right.setVisibility(View.GONE);
                        title_right.setClickable(false);
                        break;
                    case R.id.rb_tao:
                        ICDMSApp.settype = 1;
                        getChildFragmentManager().beginTransaction().replace(R.id.main_home_fl, homePageFragment).commit();
                        rb_xs.setBackgroundResource(R.drawable.main_left_no);
                        rb_jm.setBackgroundResource(R.drawable.main_right_ok);
                        rb_jm.setTextColor(getResources().getColor(R.color.subject_color));
                        rb_xs.setTextColor(getResources().getColor(R.color.white));
                        title_right.setVisibility(View.VISIBLE);
                        title_right.setClickable(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 进入页面初始化样式
     */
    public void defultFragment() {
        // Forces the sun page and stores 2 in settype so onResume keeps it. It is public but needs
        // intoView and intoTitle to have run first, because it styles the bound buttons and
        // title_right.
        ICDMSApp.settype = 2;

        getChildFragmentManager().beginTransaction()
                .replace(R.id.main_home_fl, sunFragment).commit();
        rb_jm.setBackgroundResource(R.drawable.main_right_no);
        rb_xs.setBackgroundResource(R.drawable.main_left_ok);
        rb_xs.setTextColor(getResources().getColor(R.color.subject_color));
        rb_jm.setTextColor(getResources().getColor(R.color.white));
        title_right.setVisibility(View.GONE);
        title_right.setClickable(false);
    }


}
