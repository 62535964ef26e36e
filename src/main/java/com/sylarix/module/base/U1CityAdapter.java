/*
 * Generic BaseAdapter that keeps its rows in a growable list and leaves building row views to
 * subclasses.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，数据放在datas中，子类实现getView
 */
public abstract class U1CityAdapter<T> extends BaseAdapter {

    protected List<T> datas = new ArrayList<T>();
    protected LayoutInflater inflater;
    private Context context;

    public U1CityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without
     * notifyDataSetChanged.
     */
    public List<T> getModels() {
        return datas;
    }

    /**
     * 追加一页数据
     */
    public void addData(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        // Notifies even when list is null, so the view refreshes either way.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted.
        return position;
    }
}
