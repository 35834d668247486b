package com.teltenex.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.InformationFragment;
import com.teltenex.module.mine.activity.MyHomeActivity;
import com.teltenex.module.ownamoy.OwnamoyFragment;
import com.teltenex.module.login.activity.LoginAct;
import com.teltenex.module.yousell.activity.ReleaseSellActivity;
import com.teltenex.module.sun.activity.ReleaseSunActivity;

/**
 * 主界面：首页、淘宝贝、发布、消息、我的
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**各个标签页的按钮**/
    private RadioButton[] tabButtons;
    private int current = -1;
    private View releaseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabButtons = new RadioButton[]{(RadioButton) findViewById(R.id.rb_main_home),
                (RadioButton) findViewById(R.id.rb_main_ownamoy),
                (RadioButton) findViewById(R.id.rb_main_information),
                (RadioButton) findViewById(R.id.rb_main_mine)};
        for (RadioButton rb : tabButtons) {
            rb.setOnClickListener(this);
        }
        releaseLayout = findViewById(R.id.ll_main_release);
        findViewById(R.id.rb_main_release).setOnClickListener(this);
        findViewById(R.id.tv_main_release_sell).setOnClickListener(this);
        findViewById(R.id.tv_main_release_sun).setOnClickListener(this);
        showTab(getIntent().getIntExtra("type", 0) == 1 ? 3 : 0);
    }

    /**从其他页面回到主界面，type为1时显示"我的"**/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("type", 0) == 1 ? 3 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_main_home:
                showTab(0);
                break;
            case R.id.rb_main_ownamoy:
                showTab(1);
                break;
            case R.id.rb_main_information:
                showTab(2);
                break;
            case R.id.rb_main_mine:
                showTab(3);
                break;
            case R.id.rb_main_release:
                tabButtons[current].setChecked(true);
                releaseLayout.setVisibility(releaseLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_main_release_sell:
                releaseLayout.setVisibility(View.GONE);
                if (checkLogin()) {
                    startRelease(true);
                }
                break;
            case R.id.tv_main_release_sun:
                releaseLayout.setVisibility(View.GONE);
                if (checkLogin()) {
                    startRelease(false);
                }
                break;
        }
    }

    /**发布：卖宝贝或者晒单**/
    private void startRelease(boolean sell) {
        if (sell) {
            startActivity(new Intent(this, ReleaseSellActivity.class));
        } else {
            startActivity(new Intent(this, ReleaseSunActivity.class));
        }
    }

    /**消息、我的和发布需要登录，没登录去登录页**/
    private boolean checkLogin() {
        ICDMSApp.reUserInfo();
        if (ICDMSApp.login) {
            return true;
        }
        startActivity(new Intent(this, LoginAct.class));
        return false;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                // 淘宝贝：type 为 1 时左上角是城市选择
                Fragment ownamoy = new OwnamoyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ownamoy.setArguments(bundle);
                return ownamoy;
            case 2:
                return new InformationFragment();
            default:
                return new MyHomeActivity();
        }
    }

    /**每次显示一个标签页都重新创建，页面在 onStart 里重新加载**/
    private void showTab(int index) {
        if (index >= 2 && !checkLogin()) {
            index = current < 0 ? 0 : current;
        }
        tabButtons[index].setChecked(true);
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_main_content, newTab(index));
        ft.commitAllowingStateLoss();
        current = index;
    }
}
