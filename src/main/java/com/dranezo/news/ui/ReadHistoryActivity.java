/*
 * Lists the articles that ArticleDao has stored as read history, and lets the user wipe them from
 * a delete button in the title bar after confirming in a dialog. onResume rebuilds the list from
 * the store each time the screen comes back. Each stored article is wrapped in a NewsContent.News
 * so the shared NewsAdapter can render it. The tip view is shown instead of the list when the
 * store returns nothing.
 */
package com.dranezo.news.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.db.ArticleDao;
import com.dranezo.news.ui.adapters.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.ralronia.lib.utils.Utils;

public class ReadHistoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTipsTv;
    private ListView mListView;
    private NewsAdapter mNewsAdapter;

    /**
     * The layout is set before the base class runs its own setup, and the views are looked up only
     * after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means a fresh adapter is built from the store on
        // every return to the screen.
        initData();
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, ReadHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The adapter is created only when history exists, so with an empty history the delete
        // button does nothing and no dialog appears.
        if (mNewsAdapter != null && mNewsAdapter.getCount() > 0) {
            clearHistory();
        }
    }

    private void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你确定要清空历史记录吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The store is cleared first and the on-screen copy second, so the list matches
                // the stored rows after confirming.
                ArticleDao.getInstance().deleteAll();
                mNewsAdapter.clean();
                mNewsAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    private void initView() {
        // The title bar's menu icon is repurposed as the delete button, with this activity
        // handling its clicks.
        mTitleBar.mTitleContent.setText(R.string.menu_history);
        mTitleBar.mNvMenu.setImageResource(R.drawable.ic_delete_white);
        mTitleBar.mNvMenu.setOnClickListener(this);
        mTipsTv = (TextView) findViewById(R.id.tv_tips);
        mListView = (ListView) findViewById(R.id.lv_news);
    }

    private void initData() {
        List<Object> newsList = getHistoryNews();
        if (Utils.isEmpty(newsList)) {
            mTipsTv.setVisibility(View.VISIBLE);
        } else {
            mTipsTv.setVisibility(View.GONE);
            mNewsAdapter = new NewsAdapter(this);
            mNewsAdapter.addAll(newsList);
            mListView.setAdapter(mNewsAdapter);
        }
    }

    /**
     * Returns null rather than an empty list when nothing is stored, which is why initData checks
     * with Utils.isEmpty instead of size(); the category becomes the wrapper's channelTitle.
     */
    public List<Object> getHistoryNews() {
        List<NewsContent.Article> articles = ArticleDao.getInstance().getAll();
        if (Utils.isEmpty(articles)) {
            return null;
        }
        List<Object> newsList = new ArrayList<>();
        for (NewsContent.Article article : articles) {
            NewsContent.News news = new NewsContent.News();
            news.channelTitle = article.category;
            news.article = article;
            newsList.add(news);
        }
        return newsList;
    }
}
