/*
 * Watches a RecyclerView's adapter and re-checks its item count after every change notification.
 * Each override routes to the same private check, so any change (a full refresh, an edit, an
 * insert, a removal or a move) is treated alike. The check needs both the RecyclerView and its
 * adapter. When the adapter is empty and no target view was supplied, it falls back to the
 * RecyclerView itself as the target view.
 */
package com.zentatra.examedu.adapter.observer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    //目标空View
    private View targetView;
    //空View指定显示的父布局
    private RecyclerView targetRV;
    /**
     * Stays 0 when one of the constructors that takes no layout id is used.
     */
    private int layoutId = 0;

    CommonAdapterDataObserver(RecyclerView recyclerView){
        this.targetRV = recyclerView;
    }

    CommonAdapterDataObserver(RecyclerView recyclerView,int layoutId){
        this.targetRV = recyclerView;
        this.layoutId = layoutId;
    }

    CommonAdapterDataObserver(RecyclerView recyclerView, View view){
        this.targetRV = recyclerView;
        this.targetView = view;
    }

    CommonAdapterDataObserver(RecyclerView recyclerView, View view, int layoutId){
        this.targetRV = recyclerView;
        this.targetView = view;
        this.layoutId = layoutId;
    }


    /**
     * Returns early when there is no RecyclerView or no adapter yet. A target view passed to a
     * constructor is never replaced here; only a null one is filled in, and only when the count is
     * 0.
     */
    private void onDataChanged(){
        if (this.targetRV == null || this.targetRV.getAdapter() == null)
            return;
        if(this.targetRV.getAdapter().getItemCount() == 0 && this.targetView == null){
            this.targetView = this.targetRV;

        }
    }

    private void showEmptyView(){

    }

    /**
     * All six callbacks ignore their position arguments and delegate here, so the count is re-read
     * after every kind of change.
     */
    @Override
    public void onChanged() {
        onDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onDataChanged();
    }
}
