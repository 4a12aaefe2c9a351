/*
 * Carries out a fling on a WheelView as a timer task that runs again and again. Each run moves the
 * wheel's totalScrollY by a step worked out from the current velocity, and then brings the
 * velocity 20 closer to zero. When the view is not looping, each run first clamps the scroll to
 * the first and last items. On each step it sends one message code to the view's handler. When the
 * speed falls to 20 or below, it calls cancelFuture and sends a different code.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector.lib;

import java.util.TimerTask;

/**
 * 惯性滚动任务
 */
final class InertiaTimerTask extends TimerTask {
    final WheelView loopView;
    /**
     * Integer.MAX_VALUE marks the state before the first run, so the starting velocity is taken
     * from velocityY only once.
     */
    float currentVelocity = Integer.MAX_VALUE;
    final float velocityY;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {//首次加载为max
            if (Math.abs(velocityY) > 2000F) {
                //速度限制在2000以内
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {//当滚动速度小于20 不进行滚动了
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Step in pixels per run. For example, a fling of 3500 is clamped to 2000, which gives a
        // step of 20. The next velocity is 1980, which gives 19 after truncation. After 99 moves
        // the velocity reaches 20 and the task stops.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        // A positive velocity lowers totalScrollY.
        loopView.totalScrollY = loopView.totalScrollY - i;

        if (!loopView.isLoop) {//不是循环
            float itemHeight = loopView.itemHeight;
            // Bounds are relative to initPosition. With initPosition 2, itemHeight 50 and 10
            // items, top is -100 and bottom is 350.
            float top = (-loopView.initPosition) * itemHeight;

            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;

            //针对顶部和底部条目做滚动衰减处理
            if (loopView.totalScrollY - itemHeight * 0.25 < top) {
                // Once a step toward an end comes within a quarter of an item of it, that end
                // becomes the position before the step. The clamp below then pulls the scroll back
                // there.
                top = loopView.totalScrollY + i;
            } else if (loopView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = loopView.totalScrollY + i;
            }

            if (loopView.totalScrollY <= top) {
                // After a clamp the velocity is ±40. The decay below brings it to ±20, so the next
                // run stops the task.
                currentVelocity = 40F;//到达最上则设置为从上面下滚
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;//到达最下则设置为从下向上滚
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;//根据正负向0靠近
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
