/*
 * Keeps the signed-in user's identity and per-category question marks in memory and mirrors them
 * to DataCacheManager. The identity setters update a field, copy userId and token into Init's
 * static fields and write the cache on a new thread. Question marks (collected, uninterested, last
 * position) live in one UserCacheQuestionInfo object that is saved whole through
 * DispatcherManager's disk IO executor after each change. run() is the shared background task:
 * init() makes it load the cached state, and loginOut() makes it delete the cached identity keys.
 * Getters called before the loading thread finishes see unset fields.
 */
package com.zentatra.examedu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.base.basemodule.utils.DataCacheManager;
import com.base.networkmodule.utils.Init;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.model.UserCacheQuestionInfo;
import com.zentatra.examedu.model.UserLoginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserHelper implements Runnable {

    //用户信息
    private UserLoginBean.Data mUserInfo;

    //设备id
    private String deviceId;
    private String phone;
    private String userId;
    private String userName;
    private String userToken;
    private String deviceToken;
    /**
     * Chooses the branch run() takes: true loads cached values into the fields, false deletes
     * cached keys.
     */
    private boolean isCache = false;

    /**
     * Maps keyed by category id: collectedIds and uninterestedIds hold lists of question ids, and
     * lastIds holds the last question id. Writers create the object and maps lazily, so readers
     * must allow null.
     */
    private UserCacheQuestionInfo userCacheQuestionInfo;

    public UserLoginBean.Data getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserLoginBean.Data userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Computed on first call and reused; an empty result is fetched again on the next call.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId))
            deviceId = DevicesUtils.getDeviceId(JFTBaseApplication.instance);
        return deviceId;
    }



    public String getPhone() {
        return phone;
    }

    /**
     * The field changes at once, but the cache write runs on its own thread, so a cache read right
     * after may still return the old phone.
     */
    public void setPhone(final String phone) {
        this.phone = phone;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JFTBaseApplication.instance.getDataCacheManager().insertString("phone", phone);
            }
        }).start();

    }

    /**
     * Each setter starts its own thread, so the cache writes can finish in any order, while the
     * fields and Init values are set before this returns.
     */
    public void login(UserLoginBean.Data data) {
        setUserId(data.userId);
        setUserToken(data.token);
        setUserInfo(data);
        setPhone(data.phoneNum);
        setUserName(data.userName);
    }

    public String getUserId() {
        return userId;
    }

    public UserCacheQuestionInfo getUserCacheQuestionInfo() {
        return userCacheQuestionInfo;
    }

    public void setUserCacheQuestionInfo(UserCacheQuestionInfo userCacheQuestionInfo) {
        this.userCacheQuestionInfo = userCacheQuestionInfo;
    }

    /**
     * Init.userId is kept equal to the field here, in loginOut and in run(), so code reading Init
     * sees the same id.
     */
    public void setUserId(final String userId) {
        this.userId = userId;
        Init.userId = userId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JFTBaseApplication.instance.getDataCacheManager().insertString("userId", userId);
            }
        }).start();
    }


    public String getUserToken() {
        return userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JFTBaseApplication.instance.getDataCacheManager().insertString("userName", userName);
            }
        }).start();
    }

    /**
     * A null or empty token also removes all WebView cookies. The thread reads
     * UserHelper.this.userToken, not the parameter, so if another token is set before it runs, the
     * newer value is written.
     */
    public void setUserToken(String userToken) {
        if (TextUtils.isEmpty(userToken)) {
            clearCookie();
        }
        this.userToken = userToken;
        Init.token = userToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JFTBaseApplication.instance.getDataCacheManager().insertString("token", UserHelper.this.userToken);
            }
        }).start();

    }


    /**
     * Toggles a mark. With collectedIds {"5": ["12"]}, collect("5", "12") removes 12 and reports
     * false, and collect("5", "13") adds 13 and reports true. The callback fires before the save
     * is queued.
     */
    public void collect(String categoryId, String questionId, ICacheCallback callback) {
        if (userCacheQuestionInfo == null) {
            userCacheQuestionInfo = new UserCacheQuestionInfo();
        }
        if (userCacheQuestionInfo.collectedIds == null) {
            userCacheQuestionInfo.collectedIds = new HashMap<>();
        }
        List<String> ids = userCacheQuestionInfo.collectedIds.get(categoryId);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (!ids.contains(questionId)) {
            ids.add(questionId);
            if (callback != null) {
                callback.success(true);
            }
        } else {
            ids.remove(questionId);
            if (callback != null) {
                callback.success(false);
            }
        }

        // Needed when the list was newly created, since it is not in the map yet.
        userCacheQuestionInfo.collectedIds.put(categoryId, ids);

        DispatcherManager.get().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                DataCacheManager.getInstance().insertObject(userCacheQuestionInfo);

            }
        });
    }

    /**
     * Replaces the stored position for the category and saves the whole object in the background.
     */
    public void setLastId(String categoryId, Long qId) {
        if (userCacheQuestionInfo == null) {
            userCacheQuestionInfo = new UserCacheQuestionInfo();
        }
        if (userCacheQuestionInfo.lastIds == null) {
            userCacheQuestionInfo.lastIds = new HashMap<>();
        }
        userCacheQuestionInfo.lastIds.put(categoryId, qId);
        DispatcherManager.get().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                DataCacheManager.getInstance().insertObject(userCacheQuestionInfo);
            }
        });
    }

    /**
     * Returns 0 when nothing is loaded, the map is missing or the category has no saved id.
     */
    public long getLastId(String categoryId) {
        long lastId = 0;
        if (userCacheQuestionInfo != null && userCacheQuestionInfo.lastIds != null) {
            Long savedId = userCacheQuestionInfo.lastIds.get(categoryId);
            if (savedId != null)
                lastId = savedId;
        }

        return lastId;
    }

    /**
     * Unmarking is immediate and reports false. Marking goes through a confirmation dialog on the
     * activity, so the callback for that case fires only when the user answers.
     */
    public void uninterested(JFTBaseActivity activity, String categoryId, String questionId, ICacheCallback callback) {
        if (userCacheQuestionInfo == null) {
            userCacheQuestionInfo = new UserCacheQuestionInfo();
        }
        if (userCacheQuestionInfo.uninterestedIds == null) {
            userCacheQuestionInfo.uninterestedIds = new HashMap<>();
        }
        List<String> ids = userCacheQuestionInfo.uninterestedIds.get(categoryId);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        // Nothing is stored yet in this branch; the dialog's confirm button adds the id and saves.
        if (!ids.contains(questionId)) {
            showUninterestedDialog(activity, categoryId, questionId, callback);
        } else {
            ids.remove(questionId);
            if (callback != null) {
                callback.success(false);
            }
            userCacheQuestionInfo.uninterestedIds.put(categoryId, ids);
            DispatcherManager.get().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    DataCacheManager.getInstance().insertObject(userCacheQuestionInfo);

                }
            });
        }
    }

    /**
     * Returns null when the map exists but has no entry for the category, and a new empty list
     * only when the info or map is missing.
     */
    public List<String> getUnInterestedIds(String categoryId) {
        if (userCacheQuestionInfo != null && userCacheQuestionInfo.uninterestedIds != null) {
            return userCacheQuestionInfo.uninterestedIds.get(categoryId);
        }

        return new ArrayList<>();
    }

    /**
     * Confirm adds the question, reports true and saves. Cancel only reports false.
     */
    private void showUninterestedDialog(Context context, final String categoryId, final String questionId, final ICacheCallback iCacheCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确认不感兴趣么？确定后将不会在下次进入该题库中出现");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()

        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Relies on uninterested() having created userCacheQuestionInfo and
                // uninterestedIds before opening the dialog.
                List<String> ids = userCacheQuestionInfo.uninterestedIds.get(categoryId);
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                // No contains check here; uninterested() made it before showing the dialog.
                ids.add(questionId);
                userCacheQuestionInfo.uninterestedIds.put(categoryId, ids);
                if(iCacheCallback!=null){
                    iCacheCallback.success(true);
                }
                DispatcherManager.get().executeOnDiskIO(new Runnable() {
                    @Override
                    public void run() {
                        DataCacheManager.getInstance().insertObject(userCacheQuestionInfo);
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()

        {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(iCacheCallback!=null){
                    iCacheCallback.success(false);
                }
            }
        });
        builder.show();
    }

    /**
     * False when the info, the map, the category key or its list is missing.
     */
    public boolean isCollected(String categoryId, String questionId) {
        boolean isCollected = false;
        if (userCacheQuestionInfo != null && userCacheQuestionInfo.collectedIds != null && userCacheQuestionInfo.collectedIds.containsKey(categoryId)) {
            List<String> list = userCacheQuestionInfo.collectedIds.get(categoryId);
            if (list == null) {
                return false;
            }
            isCollected = list.contains(questionId);
        }
        return isCollected;
    }

    public boolean isUninterested(String categoryId, String questionId) {

        boolean isUninterested = false;
        if (userCacheQuestionInfo != null && userCacheQuestionInfo.uninterestedIds != null && userCacheQuestionInfo.uninterestedIds.containsKey(categoryId)) {
            List<String> list = userCacheQuestionInfo.uninterestedIds.get(categoryId);
            if (list == null)
                return false;
            isUninterested = list.contains(questionId);
        }
        return isUninterested;
    }

    /**
     * CookieSyncManager.getInstance() requires the createInstance() call first; sync() pushes the
     * removal through to storage.
     */
    public void clearCookie() {
        CookieSyncManager.createInstance(JFTBaseApplication.instance);
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {

        this.deviceToken = deviceToken;
        // Stored under "pushId", where run() reads it back at the next start; it writes on the
        // calling thread.
        JFTBaseApplication.instance.getDataCacheManager().insertString("pushId", deviceToken);
    }

    private static UserHelper instance;

    /**
     * Lazy singleton built with isCache true, but nothing is loaded until init() starts the
     * background read.
     */
    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null)
                    instance = new UserHelper(true);
            }
        }
        return instance;
    }


    /**
     * Forces the load branch; the fields are filled asynchronously on the new thread.
     */
    public void init() {
        isCache = true;
        new Thread(this).start();
    }

    /**
     * Only stores the flag; neither loading nor deleting starts here.
     */
    public UserHelper(boolean isCache) {
        this.isCache = isCache;
    }

    // Loads the cached login state when isCache is set, otherwise removes it from the cache
    @Override
    public void run() {
        try {
            DataCacheManager dataCacheManager = JFTBaseApplication.instance.getDataCacheManager();
            if (isCache) {

                userId = dataCacheManager.getString("userId");
                userToken = dataCacheManager.getString("token");
                phone = dataCacheManager.getString("phone");
                userName = dataCacheManager.getString("userName");
                // A missing cached object is replaced by an empty one so later checks find it
                // non-null.
                userCacheQuestionInfo = dataCacheManager.getObject(UserCacheQuestionInfo.class);
                if (userCacheQuestionInfo == null) {
                    userCacheQuestionInfo = new UserCacheQuestionInfo();
                }

                Init.userId = userId;
                Init.token = userToken;
                // Written by setDeviceToken, and not touched by the delete branch, so it survives
                // a logout.
                Init.pushId = dataCacheManager.getString("pushId");
            } else {
                // Only these keys are removed; the saved UserCacheQuestionInfo object and the
                // in-memory one stay as they were.
                dataCacheManager.deleteValue("userId");
                dataCacheManager.deleteValue("token");
                dataCacheManager.deleteValue("merchantCode");
                dataCacheManager.deleteValue("phone");
                dataCacheManager.deleteValue("isManager");
                dataCacheManager.deleteValue("isRoot");
                dataCacheManager.deleteValue("batteryProgress");
                dataCacheManager.deleteValue("token");
                dataCacheManager.deleteValue("userName");

            }
        } catch (Exception e) {
            // Any failure, such as a missing application instance, is printed and swallowed,
            // leaving fields as they were.
            e.printStackTrace();
        }
    }

    /**
     * Fields become empty strings, not null; userName, mUserInfo and the question marks are kept.
     * isCache must be false before the thread starts so run() takes the delete branch; a later
     * init() sets it back.
     */
    public void loginOut() {
        isCache = false;
        Init.token = "";
        Init.userId = "";
        phone = "";
        userId = "";
        userToken = "";
        // The web session goes with the token, as in setUserToken.
        clearCookie();

        new Thread(this).start();
    }

    /**
     * isMarked is true when the question is now marked, false when it was unmarked or the dialog
     * was cancelled.
     */
    public interface ICacheCallback {
        void success(boolean isMarked);
    }
}
