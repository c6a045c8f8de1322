/*
 * Cart listing response: data wraps the settlement total and the list of cart courses. Each cart
 * course extends the shared CourseInfo type with a category, a purchase count and a selection flag
 * kept only on the client. Entries arrive through data.list.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class CartCourseDataInfoBean extends BaseBean {
    public Data data;

    /**
     * Payload under data; list starts null and totalMoney starts at 0 until they are filled.
     */
    public static class Data {
        /**
         * 结算总金额
         */
        private float totalMoney;

        public float getTotalMoney() {
            return totalMoney;
        }

        /**
         * Takes an int and widens it into the float field, so a value set through here never has a
         * fractional part.
         */
        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }

        private List<CartCourseBean> list;

        public List<CartCourseBean> getList() {
            return list;
        }

        public void setList(List<CartCourseBean> list) {
            this.list = list;
        }

        /**
         * Inherits id, courseName, coursePrice, courseType, hasBuy and the other CourseInfo
         * fields, and adds only cart fields. New entries start with isSelectedNative set to true,
         * so every course counts as checked until the user clears it.
         */
        public static class CartCourseBean extends CourseInfoBean.CourseInfo {
            private int categoryId;
            /**
             * courseDetailUrl and courseTotalTime are typed as Object, so callers must check the
             * runtime type before casting either value.
             */
            private Object courseDetailUrl;
            private Object courseTotalTime;
            private String categoryName;
            /**
             * Quantity of this course in the cart, as a plain int with no bounds check.
             */
            private int buyNums;
            /**
             * 本地数据，用于是否勾选结算
             */
            public boolean isSelectedNative = true;

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public Object getCourseDetailUrl() {
                return courseDetailUrl;
            }

            public void setCourseDetailUrl(Object courseDetailUrl) {
                this.courseDetailUrl = courseDetailUrl;
            }

            public Object getCourseTotalTime() {
                return courseTotalTime;
            }

            public void setCourseTotalTime(Object courseTotalTime) {
                this.courseTotalTime = courseTotalTime;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getBuyNums() {
                return buyNums;
            }

            public void setBuyNums(int buyNums) {
                this.buyNums = buyNums;
            }
        }
    }
}
