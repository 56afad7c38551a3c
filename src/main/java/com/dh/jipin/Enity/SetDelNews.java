package com.dh.jipin.Enity;

/**
 * 清空历史记录，nids 为逗号分隔的信息 id
 */
public class SetDelNews extends SetUidTokenNids {
}
