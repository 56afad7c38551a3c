package com.dh.jipin.Util;

import com.vallelia.IdoHttpUtil.HttpMode;

/**
 * 接口设置
 */
public class uurl {
    /** 请求方式 */
    public static final HttpMode HTTP_MODE = HttpMode.GET;
}
