/*
 * Default HttpResListener for app screens: success does nothing, so callers subclass it and
 * override doSuccess, while failure and error both show the info text as a short toast.
 */
package com.dh.jipin.Impl;

import android.content.Context;
import android.widget.Toast;

import com.vallelia.IdoHttpUtil.HttpResListener;

/**
 * 应用的请求监听：失败时提示后台的 info，网络错误时提示错误信息
 */
public class MyHttpResListener implements HttpResListener {
    private final Context context;

    public MyHttpResListener(Context context) {
        this.context = context;
    }

    @Override
    public void doSuccess(String data, String name, String info, int status) {
    }

    /**
     * HttpUtil calls this on the main thread, which is what lets the toast be shown directly.
     */
    @Override
    public void doFailure(String data, String name, String info, int status) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doError(String info, String name) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }
}
