/*
 * Lets the user choose a time range and requests cloud recording playback for it. onCreateView
 * sets the range to the last hour and labels the two time buttons; the buttons open date-time
 * pickers through QueryTimeClickListener. getPlayParams builds StreamParams for the chosen range
 * and puts the play button in a pending state; startPlayResult and stopPlayResult restore its
 * label. The host must be a PlayVideoActivity, because onAttach casts to it.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.zentalix.yuanjian.family.Utils.ProtocolConstant;
import com.zentalix.yuanjian.family.Utils.req.StreamParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RecordFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; the end-time picker uses it as its context.
     */
    PlayVideoActivity playActivity;
    Date startDate;
    Date endDate;
    Button startTimeButton;
    Button endTimeButton;
    /**
     * Start and end strings use the "yyyy-MM-dd HH:mm:ss" form set in onCreateView and are sent as
     * they are by getPlayParams.
     */
    String startTime = "";
    String endTime = "";
    private TextView playButton;

    public RecordFragment() {

    }

    public StreamParams getPlayParams() {
        //参数
        StreamParams params = new StreamParams();
        //云录像
        params.setRecordType(1);
        // The chosen range is passed as the formatted strings, not the Date fields.
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        //策略
        params.setPlayType(ProtocolConstant.PLAYVODSTRENM);
        // The button already shows the stop text and stays unclickable until startPlayResult
        // re-enables it.
        playButton.setText(getString(R.string.stop_play));
        playButton.setClickable(false);
        return params;
    }

    /**
     * 启动视频
     *
     * @param startPlay
     */
    public void startPlayResult(boolean startPlay) {
        // Clicks come back in both cases; only the label depends on the result.
        playButton.setClickable(true);
        if (startPlay) {
            playButton.setText(getString(R.string.stop_play));
        } else {
            playButton.setText(getString(R.string.start_play));
        }
    }

    /**
     * 关闭视频
     */
    public void stopPlayResult() {
        // May be called before onCreateView has created the button, hence the check.
        if (playButton != null) {
            playButton.setText(R.string.start_play);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity of another type causes a ClassCastException here.
        playActivity = (PlayVideoActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record, container, false);
        startTimeButton = (Button) rootView.findViewById(R.id.btn_vod_query_start_time);
        endTimeButton = (Button) rootView.findViewById(R.id.btn_vod_query_end_time);
        startTimeButton.setOnClickListener(new QueryTimeClickListener());
        endTimeButton.setOnClickListener(new QueryTimeClickListener());
        // Uses the default locale; each date is formatted once into both a Date field and its
        // label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar nowTime = Calendar.getInstance(Locale.getDefault());
        endDate = nowTime.getTime();
        endTime = sdf.format(endDate);
        endTimeButton.setText(endTime);
        // Start is one hour before end; e.g. end "… 14:30:00" gives start "… 13:30:00".
        nowTime.add(Calendar.HOUR, -1);
        startDate = nowTime.getTime();
        startTime = sdf.format(startDate);
        startTimeButton.setText(startTime);
        playButton = (TextView) rootView.findViewById(R.id.tv_play);
        playButton.setText(getString(R.string.start_play));
        // Play clicks are passed to RecordPlayClickListener, which holds this fragment.
        playButton.setOnClickListener(new RecordPlayClickListener(this));
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        playActivity = null;
    }

    /**
     * One instance type serves both time buttons and chooses the picker by the clicked view's id.
     */
    class QueryTimeClickListener implements View.OnClickListener {
        final RecordFragment fragment = RecordFragment.this;
        private QueryTimeClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Clicks from any other view are ignored.
            switch (v.getId()) {
                case R.id.btn_vod_query_start_time:
                    showStartTimePicker();
                    break;
                case R.id.btn_vod_query_end_time:
                    showEndTimePicker();
                    break;
                default:
                    break;
            }
        }

        private void showStartTimePicker() {
            // Opens on the current startDate; the result goes to RecordStartTimeSetListener, which
            // is passed this listener.
            DatePickerUtils.getInstance(getActivity()).datetimePicker(startDate, getString(R.string.query_start_time), new RecordStartTimeSetListener(this));
        }

        private void showEndTimePicker() {
            // Opens on the current endDate, using playActivity as context where the start picker
            // uses getActivity().
            DatePickerUtils.getInstance(playActivity).datetimePicker(endDate, getString(R.string.query_end_time), new RecordDatePickListener(this));
        }
    }
}
