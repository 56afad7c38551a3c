/*
 * Generic holder for list-shaped reply data; with no setter, list is only filled by reflective
 * parsing.
 */
package com.vallelia.IdoHttpUtil;

import java.util.List;

/**
 * 列表类型的返回数据 {"list":[...]}
 */
public class HttpBaseList<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
