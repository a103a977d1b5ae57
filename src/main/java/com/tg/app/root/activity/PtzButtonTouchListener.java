/*
 * Turns presses on the four pan-tilt buttons into camera control requests. Each touch builds a
 * PTZControlRequest for the current camera's node and channel and picks a direction from the
 * pressed button's id. It sends start on finger-down and stop on finger-up or cancel.
 */
package com.tg.app.root.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;
import com.zentalix.yuanjian.family.Utils.req.PTZControlRequest;

/**
 * 设置云台的触屏事件
 */

class PtzButtonTouchListener implements View.OnTouchListener {
    final PlayVideoActivity activity;

    PtzButtonTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        PTZControlRequest controlRequest = new PTZControlRequest();
        // A fresh request is built on every touch event, moves included, so the stop request
        // carries the same node, channel and direction as the start.
        controlRequest.setNodeId(activity.cameraInfo.getId());
        controlRequest.setChnId(activity.cameraInfo.getCid());
        //根据按钮设置云台方向
        switch(v.getId()){
            case R.id.btn_ptz_left:
                controlRequest.setCmd(TGClientSDK.PTZcmd.PAN_LEFT.getType());

                break;
            case R.id.btn_ptz_right:
                controlRequest.setCmd(TGClientSDK.PTZcmd.PAN_RIGHT.getType());

                break;
            case R.id.btn_ptz_top:
                controlRequest.setCmd(TGClientSDK.PTZcmd.TILT_UP.getType());
                break;
            case R.id.btn_ptz_bottom:
                controlRequest.setCmd(TGClientSDK.PTZcmd.TILT_DOWN.getType());
                break;
            // Any other view id falls back to a fixed command code.
            default:
                /**
                 * 置位PTZ_STOP = 0x1E
                 */
                controlRequest.setCmd(30);
                break;
        }

        // Pressing starts the movement and lifting (or a cancelled touch) stops it; other actions
        // build the request but send nothing.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                PersonManager.getPersonManager().doStartPTZControl(controlRequest);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PersonManager.getPersonManager().doStopPTZControl(controlRequest);
                break;

        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
