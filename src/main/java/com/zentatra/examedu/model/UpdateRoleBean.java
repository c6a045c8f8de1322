package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

/**
 * Has no data field, so the text in the sample's data is not kept.
 */
public class UpdateRoleBean extends BaseBean {
//    {
//       "success": true,
//       "msg": "success",
//       "code": 0,
//       "data": "query success."
//    }

}
