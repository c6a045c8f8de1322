/*
 * Response holding one public flag, delete, that reports the result of a cart removal.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

public class CartDeleteBean extends BaseBean {
    public boolean delete;
}
