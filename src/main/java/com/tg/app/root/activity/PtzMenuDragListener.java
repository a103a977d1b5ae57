/*
 * Lets the user drag the floating pan-tilt menu. Finger-down records the raw screen point in the
 * activity's lastTouchX and lastTouchY. Each move shifts the menu by the change since that point
 * unless a screen edge would be crossed. Finger-up saves the final left and top through the
 * activity's helper. Down must come before move for the deltas to be right.
 */
package com.tg.app.root.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tg.cxzk.bm.R;
import com.zentalix.yuanjian.family.Utils.LogUtil;

/**
 * 云台菜单的拖动事件
 */
class PtzMenuDragListener implements View.OnTouchListener {
    final PlayVideoActivity activity;

    PtzMenuDragListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches on any other view are ignored but still consumed, since the method returns true
        // regardless.
        if (v.getId() == R.id.rl_ptz_menu) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: //手指按下
                {
                    LogUtil.i("手指按下");
                    activity.lastTouchX = (int) event.getRawX();
                    activity.lastTouchY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE:// 手指移动
                {
                    LogUtil.i("手指移动");
                    // 得到手指移动后的坐标
                    int disX = (int) event.getRawX();
                    int disY = (int) event.getRawY();
                    //变化量
                    int variationX = disX - activity.lastTouchX;
                    int variationY = disY - activity.lastTouchY;

                    int l = activity.ptzMenu.getLeft();
                    int r = activity.ptzMenu.getRight();
                    int t = activity.ptzMenu.getTop();
                    int b = activity.ptzMenu.getBottom();


                    // 设置不能出界
                    if (((l + variationX) <= 0) || ((r + variationX) >= activity.screenWidth)) {
                        variationX = 0;
                    }
                    if (((t + variationY) <= 0)
                            || ((b + variationY + activity.windowTop) >= activity.screenHeight)) {
                        variationY = 0;
                    }
                    l += variationX;
                    r += variationX;
                    t += variationY;
                    b += variationY;

                    // The last point is updated even when a move was blocked, so backing away from
                    // an edge moves the menu at once instead of first undoing the blocked
                    // distance.
                    activity.lastTouchX = (int) event.getRawX();
                    activity.lastTouchY = (int) event.getRawY();

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.ptzMenu.getLayoutParams();
                    // Clearing CENTER_IN_PARENT is needed because that rule would otherwise take
                    // precedence over the margins and the menu would not follow the finger.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    params.leftMargin = l;
                    params.topMargin = t;

                    activity.ptzMenu.setLayoutParams(params);
                    break;

                }
                case MotionEvent.ACTION_UP:// 手指离开屏幕
                {
                    LogUtil.i("手指离开屏幕");
                    //得到当前的位置
                    int l = activity.ptzMenu.getLeft();
                    int t = activity.ptzMenu.getTop();
                    //保存位置
                    activity.helper.put("lasty", t);
                    activity.helper.put("lastx", l);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.ptzMenu.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    params.leftMargin = l;
                    params.topMargin = t;
                    LogUtil.i("ptz Margin " + params.leftMargin + "-----" + params.topMargin);
                    activity.ptzMenu.setLayoutParams(params);
                    break;
                }
            }
        }
        return true;
    }
}
