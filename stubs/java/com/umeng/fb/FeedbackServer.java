/*
 * Stand-in for the Umeng feedback server, kept in memory for the whole process: conversations by
 * id, the replies users sent, the developer replies per conversation and the user info.
 * Tests play the developer with addDevReply and start clean with reset. The other public methods
 * are used by the stand-in SDK classes in other packages.
 */
package com.umeng.fb;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.push.FeedbackPushImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FeedbackServer {

    private static final Map<String, Conversation> sConversations = new HashMap<>();
    private static final Map<String, List<Reply>> sUserReplies = new HashMap<>();
    private static final Map<String, List<Reply>> sDevReplies = new HashMap<>();
    private static String sDefaultId;
    private static UserInfo sUserInfo;
    private static long sLastDevTime;

    private FeedbackServer() {
    }

    /** The developer answers a conversation; the next sync of that conversation fetches it. */
    public static synchronized Reply addDevReply(String conversationId, String content) {
        long now = Math.max(System.currentTimeMillis(), sLastDevTime + 1);
        Reply reply = new Reply(content, conversationId, Reply.TYPE_DEV_REPLY, Reply.STATUS_SENT, now);
        keepDevReply(reply);
        return reply.copy();
    }

    /** Forgets every conversation, reply and the user info, and empties the push replies. */
    public static void reset() {
        synchronized (FeedbackServer.class) {
            sConversations.clear();
            sUserReplies.clear();
            sDevReplies.clear();
            sDefaultId = null;
            sUserInfo = null;
            sLastDevTime = 0;
        }
        FeedbackPushImpl.clearState();
    }

    public static synchronized Conversation getDefaultConversation() {
        if (sDefaultId == null) {
            sDefaultId = UUID.randomUUID().toString();
            sConversations.put(sDefaultId, new Conversation(sDefaultId));
        }
        return sConversations.get(sDefaultId);
    }

    public static synchronized Conversation getConversation(String id) {
        return id == null ? null : sConversations.get(id);
    }

    public static synchronized void storeUserReplies(String conversationId, List<Reply> replies) {
        List<Reply> stored = listOf(sUserReplies, conversationId);
        for (Reply reply : replies) {
            stored.add(reply.copy());
        }
    }

    /** Copies of the user replies the server received for a conversation. */
    public static synchronized List<Reply> getUserReplies(String conversationId) {
        return copies(sUserReplies.get(conversationId));
    }

    /** Copies of the developer replies held for a conversation, oldest first. */
    public static synchronized List<Reply> getDevReplies(String conversationId) {
        return copies(sDevReplies.get(conversationId));
    }

    /** Keeps a developer reply that came by push, unless one with its created_at is held. */
    public static synchronized void keepPushedDevReply(Reply reply) {
        for (Reply held : listOf(sDevReplies, reply.feedback_id)) {
            if (held.created_at == reply.created_at) {
                return;
            }
        }
        keepDevReply(reply);
    }

    public static synchronized UserInfo getUserInfo() {
        return sUserInfo == null ? null : sUserInfo.copy();
    }

    public static synchronized void setUserInfo(UserInfo info) {
        sUserInfo = info == null ? null : info.copy();
    }

    private static void keepDevReply(Reply reply) {
        listOf(sDevReplies, reply.feedback_id).add(reply.copy());
        sLastDevTime = Math.max(sLastDevTime, reply.created_at);
    }

    private static List<Reply> listOf(Map<String, List<Reply>> map, String id) {
        List<Reply> list = map.get(id);
        if (list == null) {
            list = new ArrayList<>();
            map.put(id, list);
        }
        return list;
    }

    private static List<Reply> copies(List<Reply> replies) {
        List<Reply> result = new ArrayList<>();
        if (replies != null) {
            for (Reply reply : replies) {
                result.add(reply.copy());
            }
        }
        return result;
    }
}
