/*
 * Runs as a repeating TimerTask that turns a fling velocity into decaying scroll steps on a
 * WheelView. Each run moves the view's total scroll by one hundredth of the current velocity. When
 * looping is off, it pins the scroll at either end and reverses direction. It then lowers the
 * speed by 20 and posts the invalidate message. Once the speed is 20 or less, it cancels the
 * view's pending future and posts the smooth scroll message instead.
 */
package cn.ixrario.com.tview.pickerview.base.timer;

import cn.ixrario.com.tview.pickerview.base.view.WheelView;

import java.util.TimerTask;

/**
 * <Pre>
 * WheelView 惯性滑动任务
 * </Pre>
 */
public final class InertiaTimerTask extends TimerTask {

    private float mCurrentVelocityY;
    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    public InertiaTimerTask(WheelView pWheelView, float pFirstVelocityY) {
        super();
        // Integer.MAX_VALUE marks that the first run has not yet set the starting velocity.
        mCurrentVelocityY = Integer.MAX_VALUE;
        mWheelView = pWheelView;
        mFirstVelocityY = pFirstVelocityY;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                // Starting speed is capped at 2000 in either direction, so -3500 becomes -2000.
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // smooth scroll message
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncates toward zero: a velocity of 2000 scrolls 20 pixels this tick, and 150 scrolls
        // 1.
        int i = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - i);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that bound becomes the position before this step,
            // so the check below pins the scroll there.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + i;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + i;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // Hitting an end gives a small velocity pointing back inward, which the decay
                // below then shrinks.
                mCurrentVelocityY=40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY=-40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        // invalidate message
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
