/*
 * Wraps setup steps: choosing and storing a user id, starting the Umeng update check, enabling
 * feedback push and push, and calling WXAgent.regToWx. Only setUserId reads or writes shared
 * state, through PreUtils preferences.
 */
package com.dranezo.news.config;

import android.content.Context;

import com.dranezo.news.R;
import com.dranezo.news.wxapi.WXAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import org.ralronia.lib.utils.PreUtils;
import org.ralronia.lib.utils.Utils;

public class Settings {

    /**
     * 设置用户id
     */
    public static void setUserId(Context context) {
        // Acts only when no id is stored yet, so an existing id is never replaced by this method.
        String userId = PreUtils.getString(Constants.USER_ID, "");
        int id = 0;
        if (Utils.isEmpty(userId)) {
            int[] ids = context.getResources().getIntArray(R.array.ids);
            // A null or empty id array stores nothing, leaving the preference blank.
            if(ids != null && ids.length > 0) {
                int index = Utils.random(100);
                // The random index is clamped to the last element; with 10 ids an index of 57
                // becomes 9.
                if (index >= ids.length) {
                    index = ids.length - 1;
                }
                id = ids[index];
                // A zero entry is swapped for DEFAULT_USER_ID, so zero is never saved.
                if (id == 0) {
                    id = Constants.DEFAULT_USER_ID;
                }
                PreUtils.putString(Constants.USER_ID, String.valueOf(id));
            }
        }
    }
    public static void setCheckUpdate(Context context) {
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(context);
    }

    public static void setUmengPush(Context context) {
        FeedbackAgent agent = new FeedbackAgent(context);
        agent.openFeedbackPush();

        PushAgent.getInstance(context).enable();
    }

    public static void setRegToWx() {
        WXAgent.regToWx();
    }
}
