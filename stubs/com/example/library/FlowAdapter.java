// Stand-in for AutoFlowLayout's FlowAdapter (com.example.library.FlowAdapter), not served by any
// registry here: holds the items and makes the view of each one for an AutoFlowLayout.
package com.example.library;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowAdapter<T> {

    private final List<T> mList;

    public FlowAdapter(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract View getView(int position);
}
