/*
 * Response bean that adds one public msgCode string to what BaseBean holds.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

public class MsgBean extends BaseBean{
    public String msgCode;
}
