package com.dh.jipin.Enity;

/**
 * 我的收藏：收藏的信息，getId 为信息 id
 */
public class GetCollection extends GetInformationListData {
}
