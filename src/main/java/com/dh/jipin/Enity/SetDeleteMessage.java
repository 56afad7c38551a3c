package com.dh.jipin.Enity;

/**
 * 删除信息 / 信息置为已成交
 */
public class SetDeleteMessage extends SetUidTokenNid {
}
