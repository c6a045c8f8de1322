package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

/**
 * Declares no fields, so none of the keys shown below are read into it.
 */
public class StoryChapterBean extends BaseBean {
    /**
     * {
     *   "nextFlagBean": true,
     *   "behinBean": true,
     *   "dataBean": ""
     * }
     */
}
