package com.dranezo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.db.ArticleDao;
import com.dranezo.news.popwindow.NewsDetailActionPopWindow;

/**
 * Shows one article in a web view and records it in the read history; the title bar menu opens the
 * favourite and share popup.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    private static final String EXTRA_NEWS="news";

    private NewsContent.News mNews;

    /**
     * May be called off the main thread (NewsAdapter starts it from a Timer).
     */
    public static void invoke(Context context,NewsContent.News news){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra(EXTRA_NEWS,news);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity can find the title bar.
        setContentView(R.layout.activity_web_viwe);

        super.onCreate(savedInstanceState);

        // The extra is the Serializable News put in by invoke. Starting this screen without it
        // fails on the next line.
        mNews=(NewsContent.News)getIntent().getSerializableExtra(EXTRA_NEWS);

        mTitleBar.mTitleContent.setText(mNews.article.title);
        mTitleBar.mNvMenu.setImageResource(R.drawable.icon_action);
        mTitleBar.mNvMenu.setOnClickListener(this);

        WebView webView=(WebView)findViewById(R.id.v_web_view);
        // With a WebViewClient set, links clicked in the page load in this view instead of another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mNews.article.url);

        // Every opening saves or updates the article in the read history.
        ArticleDao.getInstance().saveOrUpdateArticle(mNews.article);
    }

    @Override
    public void onClick(View v) {
        new NewsDetailActionPopWindow(this,mNews).showPopMenu(v);
    }
}
