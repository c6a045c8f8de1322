/*
 * Pairs a viewType with an untyped data object; callers must cast getData to the class that
 * matches getViewType, because nothing checks that the two fit.
 */
package com.zentatra.examedu.model;

/**
 * 首页多类型条目: viewType 决定布局, data 为该类型的数据
 */
public class MultipleEntityData {
    private int viewType;
    private Object data;

    public MultipleEntityData(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
