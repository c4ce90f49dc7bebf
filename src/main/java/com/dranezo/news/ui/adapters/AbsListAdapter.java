/*
 * Holds the rows' items in a list owned by the adapter and answers count, item and id from it; the
 * row id is simply the position.
 */
package com.dranezo.news.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; subclasses only build the rows.
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> mList = new ArrayList<T>();

    public AbsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        // Returns the live list, which setList later replaces, so a kept reference stops tracking
        // the adapter.
        return mList;
    }

    /**
     * Replaces the items; a null list empties the adapter.
     */
    public void setList(List<T> list) {
        mList = new ArrayList<T>();
        addAll(list);
    }

    /**
     * None of these mutators call notifyDataSetChanged, so callers must do so after changing the
     * items.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void clean() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
