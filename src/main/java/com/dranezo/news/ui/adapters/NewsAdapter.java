/*
 * Renders a mixed list in which NewsContent.News items use the news row layout and every other
 * object uses the ad row layout. There are two view types, so ListView only hands back a recycled
 * row of the same layout, and the casts of the view tag to NewsHolder or AdHolder hold. News rows
 * are bound on every getView call with source, category, title and an optional thumbnail. A tap on
 * a news row opens WebViewActivity after a 250 ms delay on a Timer shared by all rows.
 */
package com.dranezo.news.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.ui.BaseActivity;
import com.dranezo.news.ui.WebViewActivity;
import com.dranezo.news.ui.views.ExImageView;

import java.util.Timer;
import java.util.TimerTask;

public class NewsAdapter extends AbsListAdapter<Object> {

    /**
     * The type values must stay inside the range 0 to VIEW_TYPE_COUNT - 1, because ListView uses
     * them as indexes for its recycle bins.
     */
    private static final int VIEW_TYPE_AD = 1;
    private static final int VIEW_TYPE_NEWS = 0;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int mScreenWidth;
    /**
     * Delay in milliseconds between a tap on a news row and the opening of the article screen.
     */
    private static final int START_DURATION = 250;
    /**
     * Titles of at most this many characters get the author name prefixed. For example, title
     * "Rain" (4 chars) with author "X" is shown as "【X】Rain", while an 8-character title is shown
     * as is.
     */
    private static final int MIN_CHAR_COUNT = 7;

    /**
     * One Timer for the whole adapter; its tasks run on the Timer's own background thread, not the
     * UI thread.
     */
    private Timer mTimer;

    public NewsAdapter(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mTimer = new Timer();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getList().get(position);
        // Any item that is not a News, including null, is treated as an ad.
        return (object instanceof NewsContent.News) ? VIEW_TYPE_NEWS : VIEW_TYPE_AD;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The type is worked out again here so that it matches the layout of the recycled view
        // that ListView passed in.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_NEWS:
                NewsHolder newsHolder;
                if (view == null) {
                    newsHolder = new NewsHolder();
                    view = mInflater.inflate(R.layout.item_news, null);
                    newsHolder.mNewsImg = (ExImageView) view.findViewById(R.id.img_news);
                    newsHolder.mNewsDesc = (TextView) view.findViewById(R.id.tv_news_desc);
                    newsHolder.mNewsSource = (TextView) view.findViewById(R.id.tv_news_source);
                    newsHolder.mNewsPubTime = (TextView) view.findViewById(R.id.tv_news_pub_time);
                    view.setTag(newsHolder);
                } else {
                    newsHolder = (NewsHolder) view.getTag();
                }
                // Binding runs on every call, including for recycled rows, so no earlier item's
                // data stays visible.
                setNewsHolderAttribute(position, view, newsHolder);
                break;

            case VIEW_TYPE_AD:
                AdHolder adHolder;
                if (view == null) {
                    adHolder = new AdHolder();
                    view = mInflater.inflate(R.layout.item_gdt_native_ad, null);
                    adHolder.mAdDesc = (TextView) view.findViewById(R.id.tv_ad_desc);
                    adHolder.mAdImage = (ExImageView) view.findViewById(R.id.img_ad);
                    adHolder.mAdTitle = (TextView) view.findViewById(R.id.tv_ad_title);
                    adHolder.mAdDownloadBtn = (Button) view.findViewById(R.id.btn_ad_download);
                    // Sizing runs only once per ad row, when it is inflated, not each time the row
                    // is rebound.
                    setWidthAndHeight(adHolder.mAdImage);
                    view.setTag(adHolder);
                } else {
                    adHolder = (AdHolder) view.getTag();
                }
                setAdHolderAttribute(position, view, adHolder);
                break;
        }

        return view;
    }

    private void setWidthAndHeight(ImageView img) {
    }

    private void setNewsHolderAttribute(int position, View view, NewsHolder holder) {
        final NewsContent.News news = (NewsContent.News) getList().get(position);
        holder.mNewsSource.setText(news.article.authorName);
        // The view named for publish time shows the article's category text.
        holder.mNewsPubTime.setText(news.article.category);

        // An empty or null title skips the prefix and is set directly.
        if (!TextUtils.isEmpty(news.article.title) && news.article.title.length() <= MIN_CHAR_COUNT) {
            holder.mNewsDesc.setText("【"+news.article.authorName+"】"+news.article.title);
        }else{
            holder.mNewsDesc.setText(news.article.title);
        }
        // Rows with no small picture hide the image, and rows that have one make it visible again,
        // because a recycled row may have been hidden before.
        if (TextUtils.isEmpty(news.article.picSmall)) {
            holder.mNewsImg.setVisibility(View.GONE);
        } else {
            holder.mNewsImg.setVisibility(View.VISIBLE);
            holder.mNewsImg.setImageUrl(news.article.picSmall);
        }

        // A new listener is set on each bind so that the captured news item belongs to the row's
        // current position, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {

            // The cast below requires mContext to be a BaseActivity; any other context throws
            // ClassCastException on the tap.
            @Override
            public void onClick(View v) {

                ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Only the scheduling happens on the UI thread; after START_DURATION ms,
                        // invoke runs on the Timer thread.
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                WebViewActivity.invoke(mContext, news);
                            }
                        }, START_DURATION);
                    }
                });
            }
        });
    }

    private void setAdHolderAttribute(int position, View view, AdHolder holder) {
    }

    /**
     * Child views of an ad row, stored in its tag.
     */
    class AdHolder {
        ExImageView mAdImage;
        TextView    mAdTitle;
        TextView    mAdDesc;
        Button      mAdDownloadBtn;
    }

    /**
     * Child views of a news row, stored in its tag.
     */
    class NewsHolder {
        ExImageView mNewsImg;
        TextView    mNewsDesc;
        TextView    mNewsSource;
        TextView    mNewsPubTime;
    }

}
