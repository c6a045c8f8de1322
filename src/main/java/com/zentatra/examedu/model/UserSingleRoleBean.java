package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

/**
 *    {
 *       "success": true,
 *       "msg": "success",
 *       "code": 0,
 *       "data": {
 *         "userRoleId": 1,
 *         "roleId": 1,
 *         "roleName": "锅包肉",
 *         "roleSex": 1,
 *         "roleParts": [
 *           {
 *             "rolePartsId": 5,
 *             "rolePartsDetailId": 1,
 *             "roleParsUrl": "/user_role/2020/0622/6212057565335710.png",
 *             "hasPutOn": true,
 *             "sort": "-1"
 *           }
 *         ]
 *       }
 *    }
 */
public class UserSingleRoleBean extends BaseBean {
    /**
     * Reuses UserRolesBean.RoleItem, so a single role has the same shape as each entry in
     * roleItems.
     */
    public UserRolesBean.RoleItem data;
}
