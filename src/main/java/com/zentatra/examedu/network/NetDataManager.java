/*
 * Each public method gives a path, the class to parse the answer into, and alternating key/value
 * arguments, and post turns these into the request. The IRequest passed in does the sending and
 * delivers the result. The object keeps no other state besides the base URL, which it reads once.
 * The calls are independent and can be made in any order.
 */
package com.zentatra.examedu.network;

import com.android.volley.Request;
import com.base.basemodule.module.BaseBean;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.base.networkmodule.iimp.IRequest;
import com.google.gson.Gson;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.model.AllSubjectDataResponse;
import com.zentatra.examedu.model.CheckVersionBean;
import com.zentatra.examedu.model.HomeConfigData;
import com.zentatra.examedu.model.QuestionData;
import com.zentatra.examedu.model.QuestionTopicBean;
import com.zentatra.examedu.model.SuggestArticles;
import com.zentatra.examedu.model.TabSubjectCategoriesResponse;
import com.zentatra.examedu.model.UserLoginBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's server calls. Each one POSTs its arguments as one JSON object (the "data" param,
 * which BaseGsonRequest sends as the body) to @string/server_url + path, and the answer comes
 * back to cfg.listener as the bean class its bindData expects.
 */
public class NetDataManager {
    /**
     * Supplied by the owner; every call ends in its requestData.
     */
    private final IRequest request;
    /**
     * Read at construction, so JFTBaseApplication.instance must already be set. Paths are appended
     * with no separator, so this string has to end with a slash.
     */
    private final String serverUrl;

    public NetDataManager(IRequest request) {
        this.request = request;
        this.serverUrl = JFTBaseApplication.instance.getString(R.string.server_url);
    }

    /**
     * The version code goes out as a JSON string, for example {"versionCode":"12"}.
     */
    public void checkVersion(String versionCode, BaseDefaultConfig cfg) {
        post("api/version/check", CheckVersionBean.class, cfg, "versionCode", versionCode);
    }

    public void login(String phone, String password, BaseDefaultConfig cfg) {
        post("api/user/login", UserLoginBean.class, cfg, "phone", phone, "password", password);
    }

    /**
     * Answers like login: the new user's id, name, phone and token.
     */
    public void register(String phone, String password, BaseDefaultConfig cfg) {
        post("api/user/register", UserLoginBean.class, cfg, "phone", phone, "password", password);
    }

    /**
     * The answer is parsed as plain BaseBean, with no payload class.
     */
    public void addFeedback(String content, BaseDefaultConfig cfg) {
        post("api/feedback/add", BaseBean.class, cfg, "content", content);
    }

    /**
     * With no arguments the body is the empty object {}.
     */
    public void homeIndex(BaseDefaultConfig cfg) {
        post("api/home/index", HomeConfigData.class, cfg);
    }

    public void nextArticles(BaseDefaultConfig cfg) {
        post("api/home/next-articles", SuggestArticles.class, cfg);
    }

    public void getAllSubjects(BaseDefaultConfig cfg) {
        post("api/subject/all", AllSubjectDataResponse.class, cfg);
    }

    public void subjectCategories(String subjectId, BaseDefaultConfig cfg) {
        post("api/subject/categories", TabSubjectCategoriesResponse.class, cfg, "subjectId", subjectId);
    }

    /**
     * The list becomes a JSON array, for example {"categoryIds":["3","7"]}. The answer is parsed
     * into the same class that subjectCategories uses.
     */
    public void collectExams(List<String> categoryIds, BaseDefaultConfig cfg) {
        post("api/collect/exams", TabSubjectCategoriesResponse.class, cfg, "categoryIds", categoryIds);
    }

    public void getProblemsTopics(String categoryId, BaseDefaultConfig cfg) {
        post("api/problem/topics", QuestionTopicBean.class, cfg, "categoryId", categoryId);
    }

    /**
     * lastId is sent as a JSON number and the other ids as strings, in argument order; for example
     * {"categoryId":"5","lastId":0,"topicTypeId":"2","uninterestedIds":[]}.
     */
    public void getProblems(String categoryId, long lastId, String topicTypeId, List<String> uninterestedIds, BaseDefaultConfig cfg) {
        post("api/problem/list", QuestionData.class, cfg, "categoryId", categoryId, "lastId", lastId,
                "topicTypeId", topicTypeId, "uninterestedIds", uninterestedIds);
    }

    public void getCollectProblems(List<String> ids, String categoryId, String topicTypeId, BaseDefaultConfig cfg) {
        post("api/problem/collect", QuestionData.class, cfg, "ids", ids, "categoryId", categoryId, "topicTypeId", topicTypeId);
    }

    /**
     * Uses a raw Class because the type of the answer changes from call to call.
     */
    private void post(String path, Class clazz, BaseDefaultConfig cfg, Object... keyValues) {
        // LinkedHashMap keeps the keys in argument order, so the JSON lists them in the order they
        // were passed.
        Map<String, Object> body = new LinkedHashMap<>();
        // Moves two slots at a time: even slots are keys cast to String, odd slots are their
        // values. An odd count throws ArrayIndexOutOfBoundsException, a key that is not a String
        // throws ClassCastException, and a repeated key keeps its later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        Map<String, String> params = new HashMap<>();
        // With Gson's default settings, a null value leaves its key out of the JSON.
        params.put("data", new Gson().toJson(body));
        request.requestData(Request.Method.POST, serverUrl + path, params, clazz, cfg);
    }
}
