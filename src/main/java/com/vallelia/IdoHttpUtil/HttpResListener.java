package com.vallelia.IdoHttpUtil;

/**
 * 请求结果回调，均在主线程执行
 */
public interface HttpResListener {
    /** status 为 1 时；data 为返回的 data 部分的 JSON */
    void doSuccess(String data, String name, String info, int status);

    /** 后台返回了其他 status */
    void doFailure(String data, String name, String info, int status);

    /** 网络错误或返回内容无法解析 */
    void doError(String info, String name);
}
