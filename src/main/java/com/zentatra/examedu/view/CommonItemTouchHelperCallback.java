/*
 * Makes a RecyclerView row slide sideways to reveal action buttons, instead of letting
 * ItemTouchHelper move or remove it. It does this by setting the row's itemView scrollX, limited
 * to plus or minus functionBtnWid. When a row is picked up, onSelectedChanged records its starting
 * offset. onChildDraw runs on every frame, first following the finger and then, after release,
 * snapping the row fully open or back to zero. curTouchedTargetViewHolder holds the one row being
 * handled, and resetLastItemStatus animates that row closed.
 */
package com.zentatra.examedu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.examedu.listener.ITouchHelperTouchListener;

/**
 * ItemTouchHelper回调接口实现，主要功能：
 * 1、list一行滑动后展开function按钮；
 */
public class CommonItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public RecyclerView.ViewHolder curTouchedTargetViewHolder;

    private int functionBtnWid;
    private float currentScrollOffset;
    private float scrolledDistance;
    private boolean isNeedScroll2Origin;
    private boolean isNeedScroll2Function;
    private boolean leftScrollEnable;
    private boolean rightScrollEnable;
    private ValueAnimator animator;
    private ITouchHelperTouchListener mTouchListener;

    public CommonItemTouchHelperCallback(int fWid, boolean leftScrollEnable, boolean rightScrollEnable, ITouchHelperTouchListener mTouchListener) {
        this.functionBtnWid = fWid;
        this.leftScrollEnable = leftScrollEnable;
        this.rightScrollEnable = rightScrollEnable;
        this.mTouchListener = mTouchListener;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {//设置滑动的距离阈值
        // A fraction above 1 means the row must be dragged further than its own width before
        // ItemTouchHelper counts it as swiped.
        return 1.5f;
    }

    @Override
    public float getSwipeEscapeVelocity(float d) {//设置滑动的速度阈值
        // Returns 100 times the default escape velocity, so a fling almost never counts as a
        // completed swipe.
        return 100 * d;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag flags are set, so rows cannot be reordered; they can only be swiped toward
        // either side.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Left empty so that no row is ever removed by a swipe.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {//松手后
            // For example, with functionBtnWid 300 a row released at 120 (above 100) snaps open,
            // and one released at 90 returns to zero.
            if (Math.abs(scrolledDistance) > functionBtnWid / 3.0f) {//自动滚动距离大于布局的1/3时，就直接拉展开
                isNeedScroll2Origin = false;
                isNeedScroll2Function = true;
            } else {//自动滚动距离小于布局的1/3时，就直接回到起点
                isNeedScroll2Origin = true;
                isNeedScroll2Function = false;
            }
        } else if (viewHolder != null) {//滑动过程中
            // A row that is already open keeps its offset, and onChildDraw subtracts dX from that
            // offset.
            currentScrollOffset = viewHolder.itemView.getScrollX();
            isNeedScroll2Origin = false;
            isNeedScroll2Function = false;
            scrolledDistance = 0;
            // The listener fires only when a different row is touched, and before the field is
            // replaced, so the previous row is still available to it.
            if (curTouchedTargetViewHolder != viewHolder) {
                mTouchListener.touchedCall();//赋值之前触发回调
                curTouchedTargetViewHolder = viewHolder;
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (functionBtnWid <= 0) {
                return;
            }
            // Any other row is skipped without calling super, so it keeps whatever scrollX it has.
            if (curTouchedTargetViewHolder != null && curTouchedTargetViewHolder != viewHolder) {
                return;
            }

            int origin = viewHolder.itemView.getScrollX();//记录当前偏移量
            // After release, ItemTouchHelper keeps calling onChildDraw while it recovers the row,
            // and these flags choose the target of the snap.
            if (isNeedScroll2Origin || isNeedScroll2Function) {//自动滚动到起始位置或展开位置
                int dir;
                // dir is the opposite sign of the offset, so the open target ends up with the same
                // sign as origin; origin 120 gives dir -1 and target +functionBtnWid.
                if (origin > 0) dir = -1;
                else if (origin < 0) dir = 1;
                else dir = 0;
                int target = 0;
                if (isNeedScroll2Function) {
                    if (dir > 0) target = -functionBtnWid;
                    else if (dir < 0) target = functionBtnWid;
                    else target = 0;
                }
                if (origin != target) {
                    animScroll2Distance(viewHolder, origin, target);
                }
            } else {//正常滑动过程
                // Moving the finger left gives a negative dX and therefore a positive scrollX. For
                // example, an offset of 0 with dX -150 gives 150, which is then clamped to
                // functionBtnWid.
                int distance = (int) (currentScrollOffset - dX);
                // && binds tighter than ||, so each flag only blocks its own sign of offset.
                if (!leftScrollEnable && distance > 0 || !rightScrollEnable && distance < 0) {//禁止方向
                    distance = 0;
                }
                if (distance > functionBtnWid) {
                    distance = functionBtnWid;
                } else if (distance < -functionBtnWid) {
                    distance = -functionBtnWid;
                }
                viewHolder.itemView.scrollTo(distance, 0);//滚动指定偏移量
                // Kept so that the release decision in onSelectedChanged can compare it against a
                // third of functionBtnWid.
                scrolledDistance = distance;
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }

    private void animScroll2Distance(final RecyclerView.ViewHolder target, int origin, int distance) {
        // Because onChildDraw requests an animation on every frame, a running animation is left
        // alone, and any new request, including one from resetLastItemStatus, is dropped.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofInt(origin, distance);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                target.itemView.scrollTo(value, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    //返回当前滑动menu状态&&重置
    public boolean resetLastItemStatus() {
        // Returns true whenever a row was being tracked, even one already at zero. Clearing the
        // field means the next touch on that same row fires touchedCall again.
        if (curTouchedTargetViewHolder != null) {
            int targetCurX = curTouchedTargetViewHolder.itemView.getScrollX();
            animScroll2Distance(curTouchedTargetViewHolder, targetCurX, 0);
            curTouchedTargetViewHolder = null;
            return true;
        } else {
            return false;
        }
    }
}
