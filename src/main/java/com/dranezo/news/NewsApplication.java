/*
 * Startup hook that, after base initialisation, sends Umeng push intents to UmengPushService and
 * sets up Umeng feedback push to open UmengFeedbackActivity.
 */
package com.dranezo.news;

import com.dranezo.news.service.UmengPushService;
import com.dranezo.news.ui.UmengFeedbackActivity;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;

import org.ralronia.lib.BasicApplication;

public class NewsApplication extends BasicApplication {
	public void onCreate() {
		// Base setup runs before the Umeng registrations below.
		super.onCreate();

		// 友盟消息推送
		PushAgent.getInstance(this).setPushIntentServiceClass(
				UmengPushService.class);
		// 友盟用户反馈
		FeedbackPush.getInstance(this).init(UmengFeedbackActivity.class, true);
	}
}
