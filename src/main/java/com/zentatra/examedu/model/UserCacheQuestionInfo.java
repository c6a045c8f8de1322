/*
 * Per-user question cache made of three maps keyed by String. All three are created empty at
 * construction, so a new instance accepts puts without null checks.
 */
package com.zentatra.examedu.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCacheQuestionInfo {
    /**
     * 收藏的问题ID
     */
    public Map<String, List<String>> collectedIds = new HashMap<>();
    /**
     * 不感兴趣的问题ID
     */
    public Map<String, List<String>> uninterestedIds = new HashMap<>();

    /**
     * 问题的最Long id Integer categoryId 对应 lastId
     */
    public Map<String, Long> lastIds = new HashMap<>();
}
