/*
 * Selects how HttpUtil.request sends parameters; only POST changes the request method.
 */
package com.vallelia.IdoHttpUtil;

/**
 * GET 把参数拼到 URL 上，POST 以表单提交
 */
public enum HttpMode {
    GET, POST
}
