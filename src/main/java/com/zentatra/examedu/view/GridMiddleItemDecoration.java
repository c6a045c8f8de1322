/*
 * Adds spacing only between grid items, never on the outer edges. Each inner gap is split as half
 * on either neighbouring side. Items of the empty-placeholder view type get no offset. Vertical
 * grids use span groups for rows and position modulo spanCount for columns. Horizontal grids swap
 * these roles, using positions alone.
 */
package com.zentatra.examedu.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.basemodule.baseadapter.RecyclerDataObserverForEmptyAdapter;

/**
 * RecyclerView( GridLayoutManager) item 设置中间间距
 */
public class GridMiddleItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    public GridMiddleItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int childLayoutPosition = parent.getChildAdapterPosition(view);

            int spanCount = gridLayoutManager.getSpanCount();//跨度数

            if (parent.getAdapter() == null) {
                return;
            }
            int itemViewType = parent.getAdapter().getItemViewType(childLayoutPosition);
            // The empty-list placeholder stays flush with the edges.
            if (itemViewType == RecyclerDataObserverForEmptyAdapter.VIEW_TYPE_EMPTY) {//占位item不设置间距
                return;
            }

            int itemCount = parent.getAdapter().getItemCount();//总item数
            // lineCount is itemCount divided by spanCount, rounded up; 7 items with span 3 give 3
            // lines. Only the vertical branch uses it.
            int mod = itemCount % spanCount;
            int lineCount = itemCount / spanCount;
            if (mod != 0) {
                lineCount = lineCount + 1;
            }

            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                //top bottom
                if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childLayoutPosition, spanCount) == 0) {
                    outRect.top = 0;
                } else {
                    // Integer halving means an odd spacing loses a pixel: 15 gives 7 on each side,
                    // a gap of 14.
                    outRect.top = topBottom / 2;
                }
                if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childLayoutPosition, spanCount) == lineCount - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = topBottom / 2;
                }
                //left right (中间间距 = 左+右)
                int column = childLayoutPosition % spanCount;//余数
                if (column == 0) {//第一位
                    outRect.left = 0;
                } else {
                    outRect.left = leftRight / 2;
                }
                if (column == (spanCount - 1)) {//最后一位
                    outRect.right = 0;
                } else {
                    outRect.right = leftRight / 2;
                }
            } else {
                //top bottom
                if (childLayoutPosition % spanCount == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = topBottom / 2;
                }
                if ((childLayoutPosition + 1) % spanCount == 0) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = topBottom / 2;
                }
                //left right
                if (childLayoutPosition < spanCount) {//第一列
                    outRect.left = 0;
                } else {
                    outRect.left = leftRight / 2;
                }
                // The last column holds the final mod items, or the final spanCount items when the
                // last column is full; with 7 items and span 3, only position 6.
                if (childLayoutPosition >= itemCount - (mod == 0 ? spanCount : mod)) {//最后一列
                    outRect.right = 0;
                } else {
                    outRect.right = leftRight / 2;
                }
            }
        }
    }
}
