/*
 * Role list response: data.roleItems holds roles, each with its parts, and UserSingleRoleBean
 * reuses RoleItem for a single-role response. All classes are non-static inner ones, so creating
 * RoleItem or RoleParts in code needs a UserRolesBean instance.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class UserRolesBean extends BaseBean {
//    {
//       "success": true,
//       "msg": "success",
//       "code": 0,
//       "data": {
//         "roleItems": [
//           {
//             "userRoleId": 1,
//             "roleId": 1,
//             "roleName": "锅包肉",
//             "roleSex": 1,
//             "roleParts": [
//               {
//                 "rolePartsId": 1,
//                 "rolePartsDetailId": 1,
//                 "roleParsUrl": "/user_role/2020/0622/6212013360667421.jpg",
//                 "hasPutOn": true,
//                 "sort": "-1"
//               }
//             ]
//           }
//         ]
//       }
//}
    public Data data;
    public class Data{
        public List<RoleItem> roleItems;
    }

    /**
     * Also extends BaseBean, so each role item carries whatever BaseBean declares alongside its
     * own fields.
     */
    public class RoleItem extends BaseBean{
        public int userRoleId;
        public int roleId;
        public String roleName;
        public int roleSex;
        public List<RoleParts> roleParts;

    }

    public class RoleParts {
        public int rolePartsId;
        public int rolePartsDetailId;
        public String roleParsUrl;
        public boolean hasPutOn;
        public int sort;
    }
}
