/*
 * Response whose data is a plain list, using HomeConfigData.DataBean.SuggestArticlesBean as its
 * element type.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class SuggestArticles extends BaseBean {
    public List<HomeConfigData.DataBean.SuggestArticlesBean> data;
}
