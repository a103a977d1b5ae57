/*
 * Moves its header's top margin to shift the whole vertical layout. At -headerHeight the header is
 * hidden, at 0 it is fully shown, and below -headerHeight the list is pushed up to expose the
 * footer. onInterceptTouchEvent takes a gesture from the list once startPull finds the list at the
 * end it is pulled from. onTouchEvent then tracks the margin and flips the arrow and text, and a
 * release past the threshold calls the matching listener. The margin holds until the matching
 * Complete call, and the refreshing flag blocks new pulls in between.
 */
package com.tg.cxzk.bm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cxzk.bm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Vertical layout around a list (its child in XML): a header hidden above it by a negative top
 * margin and a footer below it. Pulling the list down past the header calls onHeaderRefresh,
 * pulling it up past the footer calls onFooterRefresh.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * For example, 100 px of finger movement moves the margin 30 px. The product is truncated on
     * each move event, so a 3 px step moves nothing.
     */
    private static final float OFFSET_RATIO = 0.3f; // pulled pixels per finger pixel
    /**
     * A pullState of 0 means no pull has been chosen yet in this gesture.
     */
    private static final int PULL_DOWN = 1, PULL_UP = 2;

    private final View header, headerArrow, headerProgress;
    private final TextView headerText, headerTime;
    private final View footer, footerArrow, footerProgress;
    private final TextView footerText;
    /**
     * headerHeight and footerHeight are read from the inflated layout params rather than measured;
     * every threshold below is built from them.
     */
    private final int headerHeight, footerHeight, touchSlop;
    private AdapterView<?> adapterView;
    private float downY, lastY;
    private int pullState;
    private boolean refreshing;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        headerHeight = header.getLayoutParams().height;
        headerArrow = header.findViewById(R.id.ptrf_iv_image);
        headerProgress = header.findViewById(R.id.ptrf_pb_progress);
        headerText = (TextView) header.findViewById(R.id.ptrf_tv_loading);
        headerTime = (TextView) header.findViewById(R.id.ptrf_tv_lastest_update_count);
        ((LayoutParams) header.getLayoutParams()).topMargin = -headerHeight;
        // Index 0 puts the header before the XML children, which are added after the constructor.
        addView(header, 0);
        footer = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
        footerHeight = footer.getLayoutParams().height;
        footerArrow = footer.findViewById(R.id.pull_to_load_image);
        footerProgress = footer.findViewById(R.id.pull_to_load_progress);
        footerText = (TextView) footer.findViewById(R.id.ptrf_tv_tip);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footer);
        // Runs once the XML children are in, so the footer lands after them. If several children
        // are AdapterViews, the loop keeps the last one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AdapterView) {
                adapterView = (AdapterView<?>) getChildAt(i);
            }
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        setTopMargin(-headerHeight);
        headerArrow.setVisibility(VISIBLE);
        headerArrow.setRotation(0);
        headerProgress.setVisibility(GONE);
        headerText.setText(R.string.header_pull_release);
        // Stamps the current time in the MM-dd HH:mm pattern of the default locale.
        headerTime.setText(getContext().getString(R.string.lastest_update)
                + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        // Restoring -headerHeight moves the layout back down, so the footer leaves view again.
        setTopMargin(-headerHeight);
        footerArrow.setVisibility(VISIBLE);
        footerArrow.setRotation(0);
        footerProgress.setVisibility(GONE);
        footerText.setText(R.string.footer_pull_label);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Each down resets the pull, so every gesture is judged afresh.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = e.getY();
            pullState = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(e.getY() - downY)) {
            lastY = e.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that no child consumed arrives here; returning true keeps the rest of the
                // gesture coming.
                downY = lastY = y;
                pullState = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // While no pull is decided, moves are consumed until startPull accepts one.
                if (pullState == 0 && !startPull(y - downY)) {
                    return true;
                }
                // For example, with the margin at -100 (header hidden) and a step of +50 px, top
                // becomes -100 + 15 = -85.
                int top = getTopMargin() + (int) ((y - lastY) * OFFSET_RATIO);
                lastY = y;
                if (pullState == PULL_DOWN) {
                    // Pulling down never moves the margin below -headerHeight. Release is armed
                    // once top reaches 0, meaning the header is fully shown.
                    setTopMargin(Math.max(top, -headerHeight));
                    boolean release = top >= 0;
                    headerArrow.setRotation(release ? 180 : 0);
                    headerText.setText(release ? R.string.header_release_refresh : R.string.header_pull_release);
                } else {
                    // Pulling up never lets the margin rise above -headerHeight, and release is
                    // armed once the layout has also moved up by the footer height. With a header
                    // of 100 and a footer of 80, that means top at -180 or lower.
                    setTopMargin(Math.min(top, -headerHeight));
                    boolean release = -top >= headerHeight + footerHeight;
                    footerArrow.setRotation(release ? 180 : 0);
                    footerText.setText(release ? R.string.footer_release_label : R.string.footer_pull_label);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold pins the header or footer fully shown and calls its
                // listener. Otherwise the layout springs back to -headerHeight, unless a refresh
                // is still running.
                if (pullState == PULL_DOWN && getTopMargin() >= 0) {
                    refreshing = true;
                    setTopMargin(0);
                    headerArrow.setVisibility(GONE);
                    headerProgress.setVisibility(VISIBLE);
                    headerText.setText(R.string.refreshing_label);
                    headerListener.onHeaderRefresh(this);
                } else if (pullState == PULL_UP && -getTopMargin() >= headerHeight + footerHeight) {
                    refreshing = true;
                    setTopMargin(-headerHeight - footerHeight);
                    footerArrow.setVisibility(GONE);
                    footerProgress.setVisibility(VISIBLE);
                    footerText.setText(R.string.refreshing_label);
                    footerListener.onFooterRefresh(this);
                } else if (!refreshing) {
                    setTopMargin(-headerHeight);
                }
                pullState = 0;
                return true;
        }
        return super.onTouchEvent(e);
    }

    /** Decides, once the finger has moved past the slop, whether the list is at the end it is pulled from. */
    private boolean startPull(float dy) {
        // No pull starts during a refresh or while the finger is still within the slop.
        if (refreshing || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View first = adapterView.getChildAt(0);
        View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
        // Pulling down needs an empty list, or item 0 visible with its top not above the list's
        // top padding.
        if (dy > 0 && (first == null
                || adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop())) {
            pullState = PULL_DOWN;
        } else if (dy < 0 && (last == null || adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
                && last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom())) {
            pullState = PULL_UP;
        }
        return pullState != 0;
    }

    private int getTopMargin() {
        // The header's top margin is where the pull distance is kept between events.
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = topMargin;
        header.setLayoutParams(lp);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
