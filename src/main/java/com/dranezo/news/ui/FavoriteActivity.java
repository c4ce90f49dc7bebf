/*
 * Lists the saved favorite news read from NewsStore, showing a tip view instead when nothing is
 * stored. The list is reloaded on every resume, so items saved or removed elsewhere appear on
 * return.
 */
package com.dranezo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.store.NewsStore;
import com.dranezo.news.ui.adapters.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.ralronia.lib.utils.Utils;

public class FavoriteActivity extends BaseActivity {

    private ListView mListView;
    private TextView mTipsTv;

    private NewsAdapter mNewsAdapter;

    public static void invoke(Context context){
        context.startActivity(new Intent(context,FavoriteActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initView runs after it because it reads the
        // inherited mTitleBar.
        setContentView(R.layout.activity_favorite);

        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        initData();
    }

    private void initView(){
        mTitleBar.mTitleContent.setText(R.string.menu_favorite);
        mTitleBar.mNvMenu.setVisibility(View.GONE);

        mTipsTv=(TextView)findViewById(R.id.tv_tips);
        mListView=(ListView)findViewById(R.id.lv_news);
    }

    /**
     * Builds a fresh NewsAdapter on each call, replacing whatever the list showed before; with an
     * empty store only the tip is made visible.
     */
    private void initData(){
        List<NewsContent.News> newsList= NewsStore.getNewsListFromStore();
        if(Utils.isEmpty(newsList)){
            mTipsTv.setVisibility(View.VISIBLE);
        }else{
            mTipsTv.setVisibility(View.GONE);

            mNewsAdapter=new NewsAdapter(this);
            mNewsAdapter.addAll(toObjectList(newsList));
            mListView.setAdapter(mNewsAdapter);
        }
    }

    /**
     * Copies the items into a List of Object for the adapter; returns null for empty input, which
     * initData never passes.
     */
    private List<Object> toObjectList(List<NewsContent.News> newses){
        List<Object> objectsList=null;
        if(!Utils.isEmpty(newses)){
            objectsList=new ArrayList<Object>();

            for (NewsContent.News news:newses){
                objectsList.add(news);
            }
        }
        return objectsList;
    }
}
