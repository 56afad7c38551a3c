package com.dh.jipin.Enity;

/**
 * 订阅列表
 */
public class SetSub extends SetUidToken {
}
