package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

/**
 * {
 *   "success": true,
 *   "msg": "success",
 *   "code": 0,
 *   "data": "query success."
 * }
 */
public class UserAgeBean extends BaseBean {
}
