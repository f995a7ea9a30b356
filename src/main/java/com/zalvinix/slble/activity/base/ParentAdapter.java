/*
 * Holds a RecyclerView adapter's item list and click listener for subclasses, which supply view
 * holders and binding. setList, addList and clearData change the list and then redraw every row
 * with notifyDataSetChanged.
 */
package com.zalvinix.slble.activity.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ParentAdapter<T> extends RecyclerView.Adapter {
    public interface onItemClickListener<T> {
        /**
         * Item点击回调
         * @param v
         * @param t
         * @param position
         */
        void itemClick(View v, T t,int position);
    }

    protected List<T> beanList = new ArrayList<>();
    protected onItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // 如果集合对象不为空就返回集合的长度
        return beanList == null ? 0 : beanList.size();
    }

    /**
     * set List
     * @param tempBeanList
     */
    public void setList(List<T> tempBeanList) {
        if (tempBeanList != null) {
            // Keeps the caller's list itself rather than a copy, so later changes the caller makes
            // show in the adapter; null becomes a new empty list.
            beanList = tempBeanList;
        } else {
            beanList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * add List
     * @param tempBeanList
     */
    public void addList(List<T> tempBeanList) {
        if (beanList != null) {
            // Appends to the current list, which may be the caller's list passed to setList.
            beanList.addAll(tempBeanList);
            notifyDataSetChanged();
        }
    }

    public List<T> getList() {
        return beanList;
    }

    /**
     * 设置Item点击监听
     * @param listener
     */
    public void addItemClickListener(final onItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (beanList != null) {
            beanList.clear();
            notifyDataSetChanged();
        }
    }
}
