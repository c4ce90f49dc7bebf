/*
 * Shows one feedback conversation: invoke resolves the default conversation id, passes it through
 * the intent, and the activity hands it to a FeedBackFragment that loads the conversation from
 * FeedbackAgent, lists its replies, sends user messages and syncs them. Developer replies pushed
 * to the shared FeedbackPushImpl collect in its devReplyList and are merged into the conversation
 * when the view is built, when the push callback posts mAddDevReply to the main-thread handler, or
 * when the activity gets a new intent. The fragment registers as the push callback in onCreate,
 * unregisters in onDestroy, and keeps the push object's conversation_id set to the conversation
 * being shown.
 */
package com.dranezo.news.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranezo.news.R;
import com.dranezo.news.ui.adapters.FeedbackAdapter;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.push.FeedbackPushImpl;
import com.umeng.fb.widget.InterceptTouchSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用Umeng SDK意见反馈
 */
public class UmengFeedbackActivity extends BaseActivity {

    /**
     * One key serves both the launch intent extra and the fragment's argument bundle.
     */
    public static final String BUNDLE_KEY_CONVERSATION_ID = "conversation_id";
    private FeedBackFragment mFeedbackFragment;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, UmengFeedbackActivity.class);
        FeedbackAgent agent = new FeedbackAgent(context);
        String id = agent.getDefaultConversation().getId();
        intent.putExtra(BUNDLE_KEY_CONVERSATION_ID, id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so a second one is
        // not added and the restored one is looked up.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra(BUNDLE_KEY_CONVERSATION_ID);
            mFeedbackFragment = FeedBackFragment.newInstance(id);
            getSupportFragmentManager().beginTransaction().add(R.id.feedback_content, mFeedbackFragment).commit();
        } else {
            mFeedbackFragment = (FeedBackFragment) getSupportFragmentManager().findFragmentById(R.id.feedback_content);
        }
        mTitleBar.mNvMenu.setVisibility(View.GONE);
        mTitleBar.mTitleContent.setText(R.string.menu_feedback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; its arrival only triggers a merge of replies
        // already waiting in the push object.
        mFeedbackFragment.addPushDevReply();
    }

    public static class FeedBackFragment extends Fragment implements View.OnClickListener,
            SwipeRefreshLayout.OnRefreshListener {

        private Activity mContext;
        private ListView mFeedbackListView;
        private Handler mHandler;
        private InterceptTouchSwipeRefreshLayout mRefreshContainer;
        private Button mSendBtn;
        @SuppressWarnings("deprecation")
        private Conversation mConversation;
        private EditText mContentEt;
        private FeedbackAdapter mFeedbackAdapter;
        private FeedbackAgent mAgent;
        private FeedbackPushImpl mFbPush;
        /**
         * Time of the last "sent" toast, in milliseconds; zero lets the first confirmed send
         * always show it.
         */
        private long mLastSendTime = 0L;
        /**
         * Posted through mHandler so that merging, which touches the list and adapter, runs on the
         * thread where the handler was created in onAttach.
         */
        private final Runnable mAddDevReply = new Runnable() {
            @Override
            public void run() {
                addPushDevReplyAgent();
            }
        };

        public static FeedBackFragment newInstance(String id) {
            Bundle args = new Bundle();
            args.putString(BUNDLE_KEY_CONVERSATION_ID, id);
            FeedBackFragment fragment = new FeedBackFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            mContext = activity;
            // Created here, on the main thread, so later posts from the push and sync callbacks
            // land on the UI thread.
            mHandler = new Handler();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            String id = getArguments().getString(BUNDLE_KEY_CONVERSATION_ID);
            mAgent = new FeedbackAgent(mContext);
            mConversation = mAgent.getConversationById(id);
            mFbPush = (FeedbackPushImpl) FeedbackPushImpl.getInstance(mContext);
            // The push object is a shared instance, so setting conversation_id tells it which
            // conversation this screen is showing.
            mFbPush.setFBPushCallbacks(new FeedbackPushCallbacks());
            mFbPush.conversation_id = id;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The shared push object no longer calls into this fragment once it is gone.
            mFbPush.setFBPushCallbacks(null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_umeng_feedback, null);
            mFeedbackListView = (ListView) view.findViewById(R.id.listview_message);
            mRefreshContainer = (InterceptTouchSwipeRefreshLayout) view.findViewById(R.id.umeng_fb_swipe_container);
            mSendBtn = (Button) view.findViewById(R.id.btn_feedback_send);
            mContentEt = (EditText) view.findViewById(R.id.edt_feedback_content);

            mSendBtn.setOnClickListener(this);
            mRefreshContainer.setOnRefreshListener(this);
            mRefreshContainer.setInterceptTouch(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the swipe container still
                    // handles its pull gesture.
                    v.performClick();
                    return false;
                }
            });
            // Pushed replies are merged before the adapter is built, and the welcome header is
            // added before setAdapter, so both are present on first display.
            if (mConversation != null) {
                addDevReply();
                addDefaultWelcomeInfo();
                mFeedbackAdapter = new FeedbackAdapter(mContext, mConversation);
                mFeedbackListView.setAdapter(mFeedbackAdapter);
                int count = mFeedbackAdapter.getCount();
                if (count > 0) {
                    mFeedbackListView.setSelection(count - 1);
                }
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            if (v == mSendBtn) {
                // Input that is empty or whitespace only is ignored; otherwise the text is added
                // locally, shown, then synced.
                final String content = mContentEt.getEditableText().toString()
                        .trim();
                if (!TextUtils.isEmpty(content)) {
                    // 清除聊天输入框所填的信息
                    mContentEt.getEditableText().clear();
                    mConversation.addUserReply(content);
                    // 将新增的数据显示在界面上
                    scrollToBottom();
                    refresh();
                    // 更新用户信息
                    UserInfo info = mAgent.getUserInfo();
                    Map<String, String> mapContact = info.getContact();
                    // Contact details are filled in only once: when none are stored, a device
                    // description is built and uploaded.
                    if (mapContact == null || mapContact.size() == 0) {
                        info = getUMengUserInfo();
                        mAgent.setUserInfo(info);
                        mAgent.updateUserInfo();
                    }
                }
            }
        }

        /**
         * 将推送的开发者回复中尚未存在的加入当前会话
         */
        @SuppressWarnings("deprecation")
        private void addDevReply() {
            boolean isSame = false;
            // Worked case: with the current conversation X already holding a reply created at 5,
            // and pushed replies A (created 5, X) and B (created 7, Y), A is skipped as a
            // duplicate and B as belonging to Y.
            for (int i = 0; i < mFbPush.devReplyList.size(); i++) {
                Reply reply = mFbPush.devReplyList.get(i);
                for (Reply lReply : mConversation.getReplyList()) {
                    if (reply.created_at == lReply.created_at) {
                        isSame = true;
                    }
                }
                if (!isSame && reply.feedback_id != null && reply.feedback_id.equals(mConversation.getId())) {
                    mConversation.addReply(reply);
                }
                // Reset for each pushed reply so one match does not suppress the replies that
                // follow it.
                isSame = false;
            }
            // The list is emptied even of replies that were skipped, so they are not merged again
            // later.
            mFbPush.devReplyList.clear();
        }

        /**
         * 添加默认欢迎信息
         */
        @SuppressLint("InflateParams")
        private void addDefaultWelcomeInfo() {
            View convertView = View.inflate(getActivity(), R.layout.item_feedback, null);
            TextView txtLeftMessage = (TextView) convertView.findViewById(R.id.tv_reply_content);
            RelativeLayout mLeftLayout = (RelativeLayout) convertView.findViewById(R.id.v_reply);
            RelativeLayout mRightLayout = (RelativeLayout) convertView.findViewById(R.id.v_ask);
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
            txtLeftMessage.setText(R.string.fb_welcome);
            mFeedbackListView.addHeaderView(convertView);
        }

        /**
         * 获取设备信息
         */
        @SuppressWarnings("deprecation")
        private UserInfo getUMengUserInfo() {
            UserInfo info = new UserInfo();
            Map<String, String> contact = info.getContact();
            if (contact == null) {
                contact = new HashMap<>();
            }
            String model = Build.MODEL;
            String sdkVersion = Build.VERSION.RELEASE;
            // For example, a model "X" on release "9" gives "model:X,Android SDK:9" under the
            // "plain" key.
            String plain = "model:" + model + ",Android SDK:" + sdkVersion;
            contact.put("plain", plain);
            info.setContact(contact);
            return info;
        }

        /**
         * 反馈接收到的信息
         */
        public void addPushDevReply() {
            // The newest pushed reply decides the conversation: if it belongs to another one, the
            // screen switches to that conversation with a new adapter. With an empty list nothing
            // is switched or merged.
            if (mFbPush.devReplyList.size() > 0
                    && !mFbPush.devReplyList.get(mFbPush.devReplyList.size() - 1).feedback_id
                    .equals(mConversation.getId())) {
                mConversation = mAgent
                        .getConversationById(mFbPush.devReplyList
                                .get(mFbPush.devReplyList.size() - 1).feedback_id);
                mFeedbackAdapter = new FeedbackAdapter(mContext, mConversation);
                mFeedbackListView.setAdapter(mFeedbackAdapter);

                mFbPush.conversation_id = mConversation.getId();
            }

            // 添加反馈
            addDevReply();
            mFeedbackAdapter.notifyDataSetChanged();
        }

        /**
         * Replies for conversations other than the one shown on entry are saved first and put back
         * after addPushDevReply empties the list. With current X and pushed [r1 for X, r2 for Y],
         * the screen switches to Y, r2 is merged and r2 then stays pending in the new list.
         */
        private void addPushDevReplyAgent() {
            List<Reply> lReplyList = new ArrayList<>();
            for (Reply reply : mFbPush.devReplyList) {
                if (reply.feedback_id != null && !reply.feedback_id.equals(mConversation.getId())) {
                    lReplyList.add(reply);
                }
            }
            addPushDevReply();
            mFbPush.devReplyList = lReplyList;
        }

        /**
         * 同步反馈信息
         */
        private void refresh() {
            SyncListener listener = new SyncListener() {
                @Override
                public void onSendUserReply(List<Reply> replyList) {
                    int size = replyList.size();
                    if (size > 0) {
                        Reply sentReply = replyList.get(size - 1);
                        if ("sent".equals(sentReply.status)
                                && "user_reply".equals(sentReply.type)) {
                            final long millis = System.currentTimeMillis();
                            // The toast shows at most once per 600000 ms; sends at minute 0 and
                            // minute 5 give one toast, and another send at minute 11 gives a
                            // second.
                            if (millis - mLastSendTime > 10 * 60 * 1000) {
                                Toast.makeText(mContext, R.string.fb_send_toast, Toast.LENGTH_SHORT).show();
                                mLastSendTime = millis;
                            }
                        }
                    }
                }

                @Override
                public void onReceiveDevReply(List<Reply> replyList) {
                    // The refresh spinner is cleared only from this callback, posted to the UI
                    // thread through mHandler.
                    mHandler.post(mRefreshDone);
                }

            };
            mConversation.sync(listener);
        }

        private final Runnable mRefreshDone = new Runnable() {
            @Override
            public void run() {
                mRefreshContainer.setRefreshing(false);
            }
        };

        /**
         * 将数据显示在listview下方
         */
        private void scrollToBottom() {
            if (mFeedbackAdapter.getCount() > 0) {
                // The header occupies list position 0, so position getCount() is the last reply
                // row.
                mFeedbackListView.smoothScrollToPosition(mFeedbackAdapter.getCount());
            }
        }

        @Override
        public void onRefresh() {
            // A pull-to-refresh runs the same sync that follows a send.
            refresh();
        }

        class FeedbackPushCallbacks implements FeedbackPushImpl.IFeedbackPushCallbacks {

            @Override
            public void onAddPushDevReply() {
                // Push notifications reach the fragment only through this post, so the merge runs
                // later on the handler's thread rather than inside the push callback.
                mHandler.post(mAddDevReply);
            }
        }
    }
}
