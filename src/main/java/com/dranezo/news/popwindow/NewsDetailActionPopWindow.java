/*
 * Builds a dropdown popup for one news item with a favorite toggle and four share actions. The
 * outer class owns the PopupWindow and the News. The inner PopupMenuView inflates the menu, routes
 * each click to an action and then dismisses the window. Favorite state is read from NewsStore
 * each time the menu is shown, so the label and star match the store at that moment. WX shares
 * send a launcher-icon bitmap with the title and url; QQ shares send a fixed summary, title, url
 * and small picture url through ShareAgent.
 */
package com.dranezo.news.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent.News;
import com.dranezo.news.qqshare.ShareAgent;
import com.dranezo.news.store.NewsStore;
import com.dranezo.news.ui.BaseActivity;
import com.dranezo.news.wxapi.WXAgent;

import org.ralronia.lib.utils.DisplayUtil;

public class NewsDetailActionPopWindow {

    private BaseActivity mContext;
    private PopupWindow mPopupWindow;
    private PopupMenuView mPopupView;

    private News mNews;

    public NewsDetailActionPopWindow(BaseActivity context, News news) {
        mContext = context;

        mPopupView = new PopupMenuView(mContext);
        // The third argument makes the window focusable.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here one with no bitmap, is set so that touches outside the
        // window can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        // Animation style 0 turns off the show and hide animation.
        mPopupWindow.setAnimationStyle(0);

        mNews = news;
    }


    public void showPopMenu(View anchor) {
        // The screen height is used as the horizontal offset, shifting the window toward the right
        // edge beneath the anchor.
        int height = DisplayUtil.getScreenHeight(mContext);
        mPopupWindow.showAsDropDown(anchor,height,0);

        // Status is refreshed on every show, so a favorite change made elsewhere appears the next
        // time the menu opens.
        mPopupView.showFavoriteStatus();
    }

    /**
     * Sends the fixed summary with the article's title, url and small picture url to a QQ session;
     * a null mNews does nothing.
     */
    private void shareToQQ() {
        if(mNews != null) {
            String summary = "【杂七杂八】APP与你分享";
            ShareAgent.shareToQQSession(mContext,mNews.article.title,summary,mNews.article.url,mNews.article.picSmall);
        }
    }

    /**
     * Same data as shareToQQ, sent through the Qzone call instead.
     */
    private void shareToQzone() {
        if(mNews != null) {
            String summary = "【杂七杂八】APP与你分享";
            ShareAgent.shareToQQZone(mContext,mNews.article.title,summary,mNews.article.url,mNews.article.picSmall);
        }
    }



    /**
     * An inner class, so its handlers reach mNews, mContext and mPopupWindow of the enclosing
     * instance.
     */
    public class PopupMenuView extends LinearLayout implements View.OnClickListener{
        private TextView mFavorite;
        private TextView mShareFriend;
        private TextView mShareFriendArea;
        private TextView mShareQQ;
        private TextView mShareQzone;

        public PopupMenuView(Context context) {
            super(context);
            init();
        }


        private void init() {
            // Inflates into this view itself, so the five TextViews found below come from
            // container_popup_menu.
            LayoutInflater.from(getContext()).inflate(R.layout.container_popup_menu,this);

            mFavorite = (TextView) findViewById(R.id.tv_favorite);
            mShareFriend = (TextView) findViewById(R.id.tv_share_friend);
            mShareFriendArea = (TextView) findViewById(R.id.tv_share_friend_area);
            mShareQQ = (TextView) findViewById(R.id.tv_share_qq);
            mShareQzone = (TextView) findViewById(R.id.tv_share_qzone);

            mFavorite.setOnClickListener(this);
            mShareFriend.setOnClickListener(this);
            mShareFriendArea.setOnClickListener(this);
            mShareQQ.setOnClickListener(this);
            mShareQzone.setOnClickListener(this);
        }

        public void showFavoriteStatus() {
            // A stored news gets the filled star and the "exists" text; otherwise it gets the
            // empty star and the "add" text.
            boolean isExists = NewsStore.isNewsExistsStore(mNews);
            if (isExists) {
                mFavorite.setText(R.string.favorite_exists);
                mFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_star_full,0,0,0);
            } else {
                mFavorite.setText(R.string.favorite_add);
                mFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_star_empty,0,0,0);
            }
        }

        @Override
        public void onClick(View v) {
            if(v == mFavorite) {
                addOrDeleteFavorite();
            } else if(v == mShareFriend)  {
                shareToWx();
            } else if(v == mShareFriendArea){
                shareToWxArea();
            } else if(v == mShareQQ) {
                shareToQQ();
            } else if(v == mShareQzone) {
                shareToQzone();
            }

            // Every click, matched or not, dismisses the window after its action runs.
            mPopupWindow.dismiss();
        }

        /**
         * Toggles: news already in the store is deleted, otherwise it is added, and a long toast
         * reports which happened; a null mNews does nothing.
         */
        private void addOrDeleteFavorite() {
            if (mNews != null) {
                if (!NewsStore.isNewsExistsStore(mNews)) {
                    NewsStore.addFavoriteNews(mNews);
                    Toast.makeText(mContext, R.string.favorite_suc, Toast.LENGTH_LONG).show();
                } else {
                    NewsStore.deleteFavoriteNews(mNews);
                    Toast.makeText(mContext,R.string.favorite_cancel,Toast.LENGTH_LONG).show();
                }
            }
        }

        private void shareToWx() {
            if (mNews != null) {
                String title = "杂七杂八叫你看";
                String description;
                // With category "Tech" and title "T" the description becomes "【Tech】T"; with an
                // empty category it is just the title.
                if(!TextUtils.isEmpty(mNews.article.category)) {
                    description = "【"+ mNews.article.category + "】" +mNews.article.title;
                } else {
                    description = mNews.article.title;
                }
                // The final argument false is the only difference in the call shape from
                // shareToWxArea, which passes true.
                WXAgent.sendMsgToWx(title,BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_launcher),description,mNews.article.url,false);
            }
        }


        private void shareToWxArea() {
            if (mNews != null) {
                String title = "杂七杂八--";
                // Here category and title go after the fixed title prefix, e.g. prefix plus
                // "【Tech】T", and the description is left empty.
                if(!TextUtils.isEmpty(mNews.article.category)) {
                    title += "【"+ mNews.article.category + "】"+ mNews.article.title;
                } else {
                    title += mNews.article.title;
                }
                WXAgent.sendMsgToWx(title,BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_launcher),"",mNews.article.url,true);
            }
        }
    }
}
