package com.teltenex.othermodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;

/**
 * 通用标题栏：左边图标（默认点击关闭页面）、中间标题、右边文字按钮。
 * 设置的内容先保存，视图创建后再显示，所以在视图创建前后调用都可以。
 */
public class TitleFragment extends Fragment {

    private ImageView title_left;
    private TextView title_text;
    private TextView title_right;

    private String titleText;
    private String rightText;
    private int leftImage;
    private View.OnClickListener leftOnClick;
    private View.OnClickListener rightOnClick;
    private boolean rightClickable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title, container, false);
        title_left = (ImageView) view.findViewById(R.id.title_left);
        title_text = (TextView) view.findViewById(R.id.title_text);
        title_right = (TextView) view.findViewById(R.id.title_right);
        // 默认返回：关闭所在的页面
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftOnClick != null) {
                    leftOnClick.onClick(v);
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOnClick != null) {
                    rightOnClick.onClick(v);
                }
            }
        });
        show();
        return view;
    }

    // 把保存的设置显示到视图上
    private void show() {
        if (title_text == null) {
            return;
        }
        title_text.setText(titleText);
        if (leftImage != 0) {
            title_left.setImageResource(leftImage);
            title_left.setVisibility(View.VISIBLE);
        } else {
            title_left.setVisibility(View.INVISIBLE);
        }
        title_right.setText(rightText);
        title_right.setVisibility(rightText == null ? View.INVISIBLE : View.VISIBLE);
        title_right.setClickable(rightClickable);
        title_right.setEnabled(rightClickable);
    }

    public void setTitleText(String text) {
        titleText = text;
        show();
    }

    public void setLeftImage(int resId) {
        leftImage = resId;
        show();
    }

    public void setLeftOnClick(View.OnClickListener listener) {
        leftOnClick = listener;
    }

    public void setRightText(String text) {
        rightText = text;
        show();
    }

    public void setRightOnClick(View.OnClickListener listener) {
        rightOnClick = listener;
    }

    // 右边按钮是否可点
    public void setRightsetClickable(boolean clickable) {
        rightClickable = clickable;
        show();
    }
}
