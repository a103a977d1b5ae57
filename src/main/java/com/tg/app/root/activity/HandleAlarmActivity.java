/*
 * Screen for handling one alarm, either directly or as a pre-handle with a chosen time. onCreate
 * reads the alarm from the intent, the user id from the application and the last account from
 * preferences, and sets a deadline two days ahead. It then builds the title bar and the form,
 * whose click and selection listeners each receive the activity. AlarmHandleThread sends the
 * request chosen by requestType through HttpUtil and reports the outcome to resultHandler as
 * message 0, 957 or -1.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.cxzk.bm.utils.TgApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警处理界面
 *
 */
public class HandleAlarmActivity extends Activity {

    //已处理状态
    TextView statusText;

    //处理内容
    EditText contentEdit;

    //选择是否预处理
    Spinner typeSpinner;

    //选择预处理时间
    Button preHandleTimeButton;

    //确定预处理按钮
    Button ensureButton;

    //请求类别(1表示处理请求，2表示预处理请求)
    int requestType = 1;

    //报警处理请求线程
    AlarmHandleThread requestThread;
    /**
     * Receives the outcome codes 0, 957 and -1 posted by AlarmHandleThread.handleResponse.
     */
    Handler resultHandler = new AlarmResultHandler(this);

    //报警已处理，预处理的信息
    NewAlarmInfo alarmInfo;
    //报警id
    String alarmId;
    //处理人
    int userId;
    //处理内容
    String handleContent;
    //预处理时间
    String preHandleTime;

    //date 类型的预处理时间
    Date preHandleDate;
    //预处理截至时间
    Date deadline;

    //报警当前状态(0未处理，2处理中)
    int alarmStatus = 0;

    //最近登录的账号
    String lastAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_alarm);
        Intent intent = getIntent();
        // getParcelableExtra returns null when there is no alarm extra, and the next line then
        // throws, so the launching intent must always carry one.
        alarmInfo = (NewAlarmInfo) intent.getParcelableExtra("alarm");
        alarmId = alarmInfo.getAlarmId() + "";
        alarmStatus = alarmInfo.getAlarmStatus();
        TgApplication application = (TgApplication) getApplication();
        userId = application.getUserId();
        lastAccount = new PreferencesHelper(HandleAlarmActivity.this).getString("lately_account");
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Deadline example: opened at 09:00 on one day, the deadline is 09:00 two days later;
        // Calendar rolls over month and year ends.
        calendar.setTime(new Date());
        //往后两天时间
        calendar.add(Calendar.DATE, 2);
        //设置预处理截至为两天
        deadline = calendar.getTime();
        initTitle();
        initView();
    }

    //初始化title
    public void initTitle() {
        //返回箭头
        ImageView backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
        backButton.setClickable(true);
        backButton.setOnClickListener(new HandleAlarmBackListener(this));
        //标题
        TextView titleText = (TextView) findViewById(R.id.tv_inner_title_center);
        titleText.setText(R.string.alarm_handle);
    }
    //初始化布局
    public void initView() {
        statusText = (TextView) findViewById(R.id.tv_alarm_handle_status);
        // Only statuses 0 and 2 get a status text; any other value leaves the view showing its
        // layout text.
        String statusStr = "";
        //显示报警的处理状态
        if (alarmStatus == 0) {
            statusStr = getString(R.string.alarm_not_poccess_content,
                    getString(R.string.alarm_not_process));
            statusText.setText(statusStr);
        } else if (alarmStatus == 2) {
            // The pre-handle text fills in the processing label, the handler's name and the
            // pre-handle time taken from the alarm.
            statusStr = getString(R.string.alarm_prehandle_content,
                    getString(R.string.alarm_processing), alarmInfo.getHandlePersonName(),
                    alarmInfo.getPrehandleTime());
            statusText.setText(statusStr);
        }
        contentEdit = (EditText) findViewById(R.id.et_alarm_handle_content);
        preHandleTimeButton = (Button) findViewById(R.id.btn_select_alarm_prehandle_time);
        ensureButton = (Button) findViewById(R.id.btn_alarm_handle_ensure);
        typeSpinner = (Spinner) findViewById(R.id.sp_alarm_handle_type);
        //创建适配器
        String[] types = getResources().getStringArray(R.array.alarm_handle_type);
        // Spinner entries come from the alarm_handle_type array in order, so the position the
        // listener receives indexes that array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(HandleAlarmActivity.this,
                R.layout.handlealarm_spinner_item, types);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AlarmTypeSelectListener(this));
        preHandleTimeButton.setOnClickListener(new PreHandleTimeClickListener(this));
        ensureButton.setOnClickListener(new AlarmEnsureClickListener(this));
    }

    //实现向web服务器发送异步请求的线程
    class AlarmHandleThread extends Thread {
        @Override
        public void run() {
            // Reads requestType, alarmId, userId, handleContent and preHandleTime from the
            // activity at run time, so they must be set before start(); a requestType other than 1
            // or 2 sends nothing and posts no message.
            super.run();
            //请求处理报警接口
            String responseString = "";
            //如果是直接处理
            if (requestType == 1) {
                responseString = HttpUtil.handleAlarm(alarmId, userId, handleContent);
                //处理返回的结果
                handleResponse(responseString, requestType);
            } else if (requestType == 2) {
                //预处理
                responseString = HttpUtil.preHandleAlarm(alarmId, userId, handleContent,
                        preHandleTime);
                handleResponse(responseString, requestType);
            }
        }

        //处理返回的结果，并发送消息给主线程
        private void handleResponse(String responseString, int requestType) {
            // Stays -1 when the reply is not JSON or lacks an integer result, so that case is
            // reported as a failure.
            int result = -1;
            try {
                JSONObject root = new JSONObject(responseString);
                result = root.getInt("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result == 0) {
                //发送报警处理成功的消息
                resultHandler.obtainMessage(0).sendToTarget();
            } else if (result == 957) {
                //报警已预处理,请勿重复处理
                resultHandler.obtainMessage(957).sendToTarget();
            } else {
                //发送处理失败消息
                resultHandler.obtainMessage(-1).sendToTarget();
            }
        }
    }
}
