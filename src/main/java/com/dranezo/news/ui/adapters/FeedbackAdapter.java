/*
 * Shows a feedback conversation as a list in which each reply fills one row, showing either the
 * developer-reply section or the user-question section. The constructor registers a change
 * listener on the Conversation, and that listener calls notifyDataSetChanged whenever the
 * conversation changes. getCount and getView read the reply list from the conversation on every
 * call instead of keeping a copy, so the rows always match its current state. Inflated rows keep
 * their child views in a ViewHolder stored as the view tag, so recycled rows skip the lookups.
 */
package com.dranezo.news.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranezo.news.R;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedbackAdapter extends AbsListAdapter {

    private Conversation mConversation;

    public FeedbackAdapter(Context context, Conversation conversation) {
        super(context);
        mConversation = conversation;
        // Redraws the list whenever the conversation reports a change, so callers never have to
        // refresh this adapter themselves.
        mConversation.setOnChangeListener(new Conversation.OnChangeListener() {
            @Override
            public void onChange() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        List<Reply> replies = mConversation.getReplyList();
        // A conversation that has no reply list yet gives an empty list instead of throwing.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_feedback, null);
            holder = new ViewHolder();
            holder.replyIcon = (ImageView) view.findViewById(R.id.icon_reply);
            holder.replyTextView = (TextView) view.findViewById(R.id.tv_reply_content);
            holder.askIcon = (ImageView) view.findViewById(R.id.icon_ask);
            holder.askTextView = (TextView) view.findViewById(R.id.tv_ask_content);
            holder.replyView = (ViewGroup) view.findViewById(R.id.v_reply);
            holder.askView = (ViewGroup) view.findViewById(R.id.v_ask);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Reply reply = (Reply) mConversation.getReplyList().get(position);
        // The literal comes first in equals, so a reply whose type is null does not throw; it
        // falls into the question branch, like any type other than "dev_reply".
        if ("dev_reply".equals(reply.type)) {
            // 反馈
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyTextView.setText(reply.content);
            // Both sections are set on every bind because a recycled row may still show the other
            // section from its previous reply.
            holder.askView.setVisibility(View.GONE);
        } else {
            holder.replyView.setVisibility(View.GONE);
            holder.askView.setVisibility(View.VISIBLE);
            // 提问
            holder.askTextView.setText(reply.content);
        }

        return view;
    }

    /**
     * Caches the child views of one row so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        ImageView replyIcon;
        TextView replyTextView;
        ImageView askIcon;
        TextView askTextView;
        ViewGroup replyView;
        ViewGroup askView;
    }
}
