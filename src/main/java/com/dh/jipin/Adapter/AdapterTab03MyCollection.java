/*
 * Adds no behaviour of its own; the context and list go straight to the AdapterTab01History
 * constructor.
 */
package com.dh.jipin.Adapter;

import android.content.Context;

import java.util.List;

/**
 * 我的收藏：与历史记录同样显示收藏的信息
 */
public class AdapterTab03MyCollection extends AdapterTab01History {
    public AdapterTab03MyCollection(Context context, List objects) {
        super(context, objects);
    }
}
