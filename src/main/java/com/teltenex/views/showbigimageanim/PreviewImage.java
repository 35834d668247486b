package com.teltenex.views.showbigimageanim;

import com.teltenex.othermobile.ImagePagerActivity;

import java.util.ArrayList;

/**
 * 列表里点图片看大图：extras "data" 图片地址, "index" 点的是第几张；其余（id, towhere, bdinfo, type）不影响显示
 */
public class PreviewImage extends ImagePagerActivity {

    @Override
    protected ArrayList<String> getUrls() {
        return getIntent().getStringArrayListExtra("data");
    }

    @Override
    protected int getIndex() {
        return getIntent().getIntExtra("index", 0);
    }
}
