/*
 * Shows a news feed in a pull-to-load list, first filling it from the last cached response and
 * then requesting the first page. Every request goes through requestNews, which runs one
 * ReqNewsTask at a time; the task posts the paging cursor mLastIdx and mVersion, then replaces or
 * appends adapter items, saves the new cursor and caches the raw first-page JSON through
 * NewsStore. The status banner follows only first-page requests, showing loading, sliding away on
 * success or offering a retry on error. Pull-to-refresh is switched on once the first request
 * returns and runs at most once per three minutes.
 */
package com.dranezo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranezo.news.R;
import com.dranezo.news.api.AppApi;
import com.dranezo.news.config.Constants;
import com.dranezo.news.config.Settings;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.store.NewsStore;
import com.dranezo.news.ui.adapters.NewsAdapter;
import com.dranezo.news.ui.views.DrawerMenu;
import com.dranezo.news.ui.views.LoadStatusBanner;
import com.dranezo.news.ui.widget.xlistview.XListView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.ralronia.lib.net.HttpRequest;
import org.ralronia.lib.net.api.HttpResult;
import org.ralronia.lib.net.api.HttpService;
import org.ralronia.lib.net.param.Method;
import org.ralronia.lib.utils.DateUtil;
import org.ralronia.lib.utils.JsonUtil;
import org.ralronia.lib.utils.PreUtils;
import org.ralronia.lib.utils.Utils;

public class MainActivity extends BaseActivity implements XListView.IXListViewListener,LoadStatusBanner.OnLoadErrorListener,View.OnClickListener{

    private static final int REQ_FIRST=0;
    private static final int REQ_MORE=1;
    private static final int REQ_REFRESH=2;

    /**
     * Minimum time between pull refreshes: 3*60*1000 = 180000 ms, three minutes.
     */
    private static final long REFRESH_GAP=3*60*1000;

    public static void invoke(Context context){
        Intent intent=new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }

    private String mUserId;
    private long mExitTime;
    private long mLastRefreshTime;

    /**
     * Paging cursor sent with each request and replaced by every non-empty response; both start at
     * 0.
     */
    private int mLastIdx;
    private int mVersion;

    private Context mContext;
    private DrawerMenu mDrawerMenu;
    private DrawerLayout mDrawerLayout;
    private XListView mNewsListView;
    private LoadStatusBanner mLoadStatusBanner;

    private ReqNewsTask mNewsTask;
    private NewsAdapter mNewsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        Settings.setCheckUpdate(this);

        mContext=this;

        // Falls back to the default user ID when none is stored in preferences.
        mUserId= PreUtils.getString(Constants.USER_ID,String.valueOf(Constants.DEFAULT_USER_ID));

        initView();
        // Cached news is shown first so the list is not blank while the first request runs.
        setLastStoreNews();

        requestNews(REQ_FIRST);
    }

    @Override
    public void onRefresh() {
        // mLastRefreshTime is also stamped by the first request. Example: a refresh 100 s ago
        // gives 100000 ms, not above 180000, so the spinner just stops without a request.
        if(System.currentTimeMillis()-mLastRefreshTime>REFRESH_GAP){
            requestNews(REQ_REFRESH);
        }else{
            mNewsListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        requestNews(REQ_MORE);
    }

    /**
     * The banner's error retry repeats a full first-page load.
     */
    @Override
    public void onError() {
        requestNews(REQ_FIRST);
    }

    @Override
    public void onClick(View v) {
        if(v==mTitleBar.mNvMenu){
            if(mDrawerMenu.isOpen()){
                mDrawerMenu.close();
            }else{
                mDrawerMenu.open();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 2500 ms exit; the first only stamps the time and shows a hint
        // toast.
        if(System.currentTimeMillis()-mExitTime>2500){
            mExitTime=System.currentTimeMillis();
            Toast.makeText(this,R.string.app_exit,Toast.LENGTH_SHORT).show();
        }else{
            finish();
        }
    }

    private void initView(){
        mTitleBar.mImageLogo.setVisibility(View.GONE);
        mTitleBar.mTitleContent.setText(R.string.app_name);
        mTitleBar.setBigSizeAndBoldTitleContent();
        mTitleBar.mBackView.setEnabled(false);
        mTitleBar.mNvMenu.setOnClickListener(this);

        mNewsListView=(XListView)findViewById(R.id.lv_news);
        mLoadStatusBanner=(LoadStatusBanner)findViewById(R.id.v_load_status_banner);
        mDrawerLayout=(DrawerLayout)findViewById(R.id.v_drawer);
        mDrawerMenu=(DrawerMenu)findViewById(R.id.v_menu_view);

        mDrawerMenu.setDrawerLayout(mDrawerLayout);
        mNewsListView.setPullLoadEnable(true);
        // Pull-to-refresh stays off until the first request returns a result.
        mNewsListView.setPullRefreshEnable(false);
        mNewsListView.setXListViewListener(this);
        mLoadStatusBanner.setLoadErrorListener(this);
    }

    /**
     * If the cached JSON is missing, unparsable or has no items, the list is left as it is.
     */
    private void setLastStoreNews(){
        String lastStoreNewsStr= NewsStore.getLastStoreNews();
        NewsContent lastNewsContent=JsonUtil.fromJson(lastStoreNewsStr,NewsContent.class);
        if(lastNewsContent != null&&!Utils.isEmpty(lastNewsContent.newses)) {
            if(mNewsAdapter == null) {
                mNewsAdapter = new NewsAdapter(mContext);
                mNewsListView.setAdapter(mNewsAdapter);
            }
            mNewsAdapter.setList(addAds2News(lastNewsContent));
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    private void requestNews(int req_type){
        // The refresh time is stamped before the busy check, so even a refresh dropped because a
        // task is running restarts the three-minute throttle.
        if(req_type==REQ_FIRST||req_type==REQ_REFRESH){
            mLastRefreshTime=System.currentTimeMillis();
            mNewsListView.setRefreshTime(DateUtil.format(mLastRefreshTime,getString(R.string.xlistview_header_last_time,"HH:mm")));
        }

        // Only one task runs at a time; while busy, a refresh or load-more just stops its
        // indicator and a first-page request is dropped without feedback.
        if(mNewsTask==null||mNewsTask.getStatus()== AsyncTask.Status.FINISHED){
            mNewsTask=new ReqNewsTask(req_type);
            mNewsTask.execute();
        }else if(req_type==REQ_REFRESH){
            mNewsListView.stopRefresh();
        }else if(req_type==REQ_MORE){
            mNewsListView.stopLoadMore();
        }
    }

    private class ReqNewsTask extends AsyncTask<Void,Void,HttpResult>{

        private int mReqType;

        public ReqNewsTask(int req_type){
            mReqType=req_type;
        }

        @Override
        protected void onPreExecute() {
            if(mReqType==REQ_FIRST){
                loadStart();
            }
        }

        @Override
        protected HttpResult doInBackground(Void... params) {
            // Values go in unquoted; for example idx 20, version 3 and user ID 123 give
            // {"idx":20,"version":3,"coohuaId":123}.
            String rawQueryStr="{\"idx\":%s,\"version\":%s,\"coohuaId\":%s}";
            String newsQueryStr=String.format(rawQueryStr,mLastIdx,mVersion,mUserId==null?"":mUserId);
            HttpRequest reqNews=new HttpRequest(Method.POST,AppApi.NEWS_LIST_URL);
            reqNews.setHttpHeader("u-key", AppApi.getUk());
            reqNews.setHttpHeader("v-key",AppApi.getVk());
            reqNews.setUrlParam("request",newsQueryStr);
            return HttpService.getInstance().req(reqNews);
        }

        @Override
        protected void onPostExecute(HttpResult result) {
            NewsContent newsContent=JsonUtil.fromJson(result.mData,NewsContent.class);
            if(newsContent!=null&&!Utils.isEmpty(newsContent.newses)) {
                // A missing adapter forces a full replace even for a load-more, because
                // addMoreNewsAdapter needs an existing adapter.
                if(mReqType==REQ_FIRST||mReqType==REQ_REFRESH||mNewsAdapter==null) {
                    setNewsAdapter(newsContent);
                }else if(mReqType==REQ_MORE){
                    addMoreNewsAdapter(newsContent);
                }
                // The cursor advances only on a non-empty response, so a failed load-more asks for
                // the same page next time.
                mLastIdx = newsContent.idx;
                mVersion = newsContent.version;
                if(mReqType==REQ_FIRST) {
                    // Only first-page responses are cached, as the raw JSON string, for
                    // setLastStoreNews on the next launch.
                    NewsStore.setLastStoreNews(result.mData);
                }

                loadComplete();
            }else{
                //请求失败.....
                if(mReqType==REQ_FIRST) {
                    // A failed or empty refresh or load-more shows no error; only the first-page
                    // request switches the banner to its error state.
                    loadError();
                }
            }

            // After the first request, pull-to-refresh is enabled whenever any result came back,
            // even an empty or unparsable one; the other types stop their own indicator.
            if(mReqType==REQ_FIRST) {
                if(result!=null) {
                    mNewsListView.setPullRefreshEnable(true);
                }
            }else if(mReqType==REQ_REFRESH){
                mNewsListView.stopRefresh();
            }else if(mReqType==REQ_MORE){
                mNewsListView.stopLoadMore();
            }
        }

        /**
         * Creates and attaches the adapter lazily, since setLastStoreNews may not have built one.
         */
        private void setNewsAdapter(NewsContent newsContent){
            if(newsContent!=null&&!Utils.isEmpty(newsContent.newses)) {
                if(mNewsAdapter == null) {
                    mNewsAdapter = new NewsAdapter(mContext);
                    mNewsListView.setAdapter(mNewsAdapter);
                }
                mNewsAdapter.setList(addAds2News(newsContent));
                mNewsAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Appends the page below the items already shown.
         */
        private void addMoreNewsAdapter(NewsContent newsContent){
            mNewsAdapter.addAll(addAds2News(newsContent));
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of the response items in server order, typed as Object for the adapter.
     */
    private List<Object> addAds2News(NewsContent newsContent){
        List<Object> list=new ArrayList<Object>();
        int count=newsContent.newses.size();
        for (int i=0;i<count;i++){
            //此处可添加广告
            list.add(newsContent.newses.get(i));
        }

        return list;
    }

    /**
     * Resets the top margin to 0 so a banner slid away by an earlier loadComplete is fully visible
     * again.
     */
    private void loadStart(){
        ViewGroup.MarginLayoutParams marginLayoutParams =(ViewGroup.MarginLayoutParams)mLoadStatusBanner.getLayoutParams();
        marginLayoutParams.setMargins(0,0,0,0);
        mLoadStatusBanner.setLayoutParams(marginLayoutParams);

        mLoadStatusBanner.setStatus(LoadStatusBanner.Status.STATUS_LOADING);
    }

    private void loadComplete(){
        // Animates a value from 0 to the banner height over 400 ms, and each frame sets the top
        // margin to its negative. For a 120 px banner the margin runs from 0 to -120, sliding it
        // out of view above the list.
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0,mLoadStatusBanner.getHeight());
        valueAnimator.setTarget(this);
        valueAnimator.setDuration(400).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value=(Integer)animation.getAnimatedValue();

                ViewGroup.MarginLayoutParams marginLayoutParams =(ViewGroup.MarginLayoutParams)mLoadStatusBanner.getLayoutParams();
                marginLayoutParams.setMargins(0, -value, 0,0);
                mLoadStatusBanner.setLayoutParams(marginLayoutParams);

                // Only when the value reaches the full height does the banner switch to its
                // completed state.
                if(value==mLoadStatusBanner.getHeight()){
                    mLoadStatusBanner.setStatus(LoadStatusBanner.Status.STATUS_COMPLETION);
                }
            }
        });
    }

    /**
     * Leaves the banner in place showing the network error, whose retry calls onError.
     */
    private void loadError(){
        mLoadStatusBanner.setStatus(LoadStatusBanner.Status.STATUS_NET_ERROR);
    }
}
