package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

/**
 * data holds the new order id as text. The sample sends it as a number.
 */
public class CheckoutBean extends BaseBean {

    /**
     * success : true
     * msg : success
     * code : 0
     * data : 1595822855
     */

    public String data;//orderId
}
