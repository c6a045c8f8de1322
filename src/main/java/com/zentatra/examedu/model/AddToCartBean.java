/*
 * Carries one server flag saying whether adding a course to the cart succeeded.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

public class AddToCartBean extends BaseBean {
    /**
     * 是否成功加入购物车
     */
    public boolean addToCart;
}
