/*
 * Extends ListView so that one dispatchTouchEvent sorts each gesture into three kinds: ignored (it
 * only closed an open menu), a horizontal swipe of one row, or a vertical scroll that may stretch
 * the header or lift the footer. The header content's height and the footer's bottom margin carry
 * the pull distance from one move event to the next. On release they become onRefresh or
 * onLoadMore on the listener, and stopRefresh and stopLoadMore reset them afterwards. setAdapter
 * wraps the caller's adapter in MenuAdapter, whose rows are SwipeRows with a menu built by the
 * creator, and openRow tracks the single row left open. When this view takes a gesture over,
 * cancelSuper sends the list one ACTION_CANCEL, and later events skip super.
 */
package com.tg.cxzk.bm.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.view.pulltorefresh.interfaces.IXListViewListener;
import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenu;
import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenuItem;
import com.tg.cxzk.bm.view.swipemenu.interfaces.OnMenuItemClickListener;
import com.tg.cxzk.bm.view.swipemenu.interfaces.OnSwipeListener;
import com.tg.cxzk.bm.view.swipemenu.interfaces.SwipeMenuCreator;

/**
 * ListView with a pull-down refresh header (row 0), a pull-up load-more footer and a swipe menu
 * behind every row. Item clicks keep the header at position 0; menu callbacks get the adapter's
 * position.
 */
public class PullToRefreshSwipeMenuListView extends ListView implements View.OnClickListener {
    /**
     * A 90 px finger move changes the header height or the footer margin by 50 px.
     */
    private static final float OFFSET_RATIO = 1.8f; // finger distance per pulled pixel
    /**
     * The footer state turns READY only when the margin is strictly above 50, and only then does
     * release start loading.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50; // px the footer is lifted to load more
    /**
     * Header and footer states. NORMAL shows the pull hint, READY shows the release hint (with the
     * header arrow turned 180), and BUSY swaps the arrow or hint for the progress bar.
     */
    private static final int NORMAL = 0, READY = 1, BUSY = 2;
    /**
     * Gesture mode, reset to NONE on each ACTION_DOWN. Once it leaves NONE it stays put for the
     * rest of the gesture, because SWIPE can only be entered from NONE and IGNORE returns early.
     */
    private static final int NONE = 0, SWIPE = 1, SCROLL = 2, IGNORE = 3;

    private final View headerContent, headerArrow, headerProgress;
    private final TextView headerHint, headerTime;
    /**
     * Read from the text view's layout params rather than measured. It is both the height the
     * header must exceed to refresh and the height it stays at while refreshing.
     */
    private final int headerHeight;
    private final View footerContent, footerProgress;
    private final TextView footerHint;
    private final int touchSlop;

    /**
     * pullRefresh gates only the header. refreshing and loading stay true from the start of a
     * request until stopRefresh or stopLoadMore, which blocks a second request in between.
     */
    private boolean pullRefresh = true, refreshing, loading;
    private IXListViewListener listener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;

    /**
     * downX anchors the swipe to the start of the gesture. lastY moves only at down and during a
     * scroll, so dy is cumulative before a mode is chosen and a per-step delta afterwards.
     */
    private float downX, lastY;
    /**
     * startScroll is touchRow's scroll offset at ACTION_DOWN, so a drag on an already open row
     * starts from menuWidth.
     */
    private int mode, startScroll;
    /**
     * Set once cancelSuper has sent the list its cancel; the remaining events of the gesture then
     * stop at this view.
     */
    private boolean superCancelled;
    /**
     * touchRow is the row under the finger at down, or null over the header, the footer or empty
     * space. openRow is the one row left scrolled open, or null.
     */
    private SwipeRow touchRow, openRow;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHeight = header.findViewById(R.id.xlistview_header_text).getLayoutParams().height;
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Passing false for isSelectable keeps the header row from being clicked or selected. As
        // the first list row, it shifts adapter rows down by one in list positions.
        addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(this);
        // The footer follows the adapter rows, so it is list row getCount() - 1, which the pull-up
        // check looks for.
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    /**
     * Footer visibility also decides whether pulling up or tapping can load more, since both paths
     * check VISIBLE.
     */
    public void setPullLoadEnable(boolean enable) {
        footerContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * Does nothing unless a refresh is running; otherwise it collapses the header to zero height.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderState(NORMAL);
            setHeaderHeight(0);
        }
    }

    /**
     * The footer margin was already reset on release, so only the state and labels change back
     * here.
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            setFooterState(NORMAL);
        }
    }

    public void hideFooter() {
        footerContent.setVisibility(GONE);
    }

    public void showFooter() {
        footerContent.setVisibility(VISIBLE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list only ever holds the MenuAdapter wrapper, not the adapter passed in.
        super.setAdapter(new MenuAdapter(adapter));
    }

    /** Footer tap loads more; a menu item tap reports its row and index, then closes the row. */
    @Override
    public void onClick(View v) {
        if (v == footerContent) {
            startLoadMore();
            return;
        }
        // Menu buttons sit in the menu LinearLayout, which sits in a SwipeRow, so two getParent
        // steps reach the row.
        SwipeRow row = (SwipeRow) v.getParent().getParent();
        // The row is closed and openRow cleared before reporting, so the listener starts with no
        // menu open.
        row.scrollTo(0, 0);
        openRow = null;
        // The index is the tag set by newMenuView, 0 for the leftmost button; the position is the
        // adapter position last set by getView.
        menuItemClickListener.onMenuItemClick(row.position, row.menu, (Integer) v.getTag());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastY = y;
                mode = NONE;
                superCancelled = false;
                // pointToPosition returns -1 when no row is under the point. Subtracting the first
                // visible position turns a list position into a child index, and getChildAt gives
                // null for an index out of range, which leaves touchRow null.
                View child = getChildAt(pointToPosition((int) x, (int) y) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // The open menu covers the rightmost menuWidth pixels of its row. For example,
                // with width 1080 and menuWidth 300, a touch at x 700 on the open row closes it,
                // while one at x 900 goes on to the menu buttons.
                if (openRow != null && (touchRow != openRow || x < openRow.getWidth() - openRow.menuWidth)) {
                    // A touch outside the open menu only closes it.
                    openRow.scrollTo(0, 0);
                    openRow = null;
                    mode = IGNORE;
                    // Super never sees this down, and IGNORE swallows the moves and release too,
                    // so the list and its rows get nothing from this gesture.
                    return true;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX, dy = y - lastY;
                if (mode == IGNORE) {
                    return true;
                }
                // A swipe starts only while the mode is undecided, past the slop horizontally and
                // more horizontal than vertical. With a slop of 24, dx -40 and dy 10 start a
                // swipe, but dx -40 and dy 50 do not.
                if (mode == NONE && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mode = SWIPE;
                    cancelSuper(ev);
                    swipeListener.onSwipeStart(touchRow.position);
                }
                if (mode == SWIPE) {
                    // The new scroll is startScroll - dx, clamped to 0..menuWidth. With menuWidth
                    // 300, dragging 120 px left from closed scrolls to 120; dragging 400 px left
                    // stops at 300.
                    touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth, (int) (startScroll - dx))), 0);
                    return true;
                }
                // Small vertical moves before a mode is chosen go to the list unchanged, so it can
                // still treat them as part of a press.
                if (mode == NONE && Math.abs(dy) <= touchSlop) {
                    return superCancelled || super.dispatchTouchEvent(ev);
                }
                // From here on the gesture is a vertical scroll. lastY now advances on each move,
                // so every dy is the step since the previous move.
                mode = SCROLL;
                lastY = y;
                int headerVisible = headerContent.getLayoutParams().height;
                int footerMargin = ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
                // The pull-down path applies while the header row is the first visible one and
                // either the header is already open or the finger moves down. While the header is
                // open, moving up shrinks it instead of scrolling the list.
                if (pullRefresh && getFirstVisiblePosition() == 0 && (headerVisible > 0 || dy > 0)) {
                    cancelSuper(ev);
                    // For example, a header at 40 px with a step dy of 18 becomes 40 + 10 = 50. On
                    // the way back up, setHeaderHeight stops at 0.
                    setHeaderHeight((int) (headerVisible + dy / OFFSET_RATIO));
                    if (!refreshing) {
                        // During a refresh the BUSY hint is kept; otherwise the state turns READY
                        // only once the height passes headerHeight.
                        setHeaderState(headerContent.getLayoutParams().height > headerHeight ? READY : NORMAL);
                    }
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                    return true;
                }
                // Pull-up needs a visible footer and the footer row on screen. The lift grows
                // while the finger moves up, because dy is negative then.
                if (footerContent.getVisibility() == VISIBLE
                        && getLastVisiblePosition() == getCount() - 1 && (footerMargin > 0 || dy < 0)) {
                    cancelSuper(ev);
                    // For example, margin 0 and dy -90 give 0 + 50 = 50, which is not above
                    // PULL_LOAD_MORE_DELTA, so the state stays NORMAL.
                    footerMargin = (int) (footerMargin - dy / OFFSET_RATIO);
                    setFooterMargin(footerMargin);
                    if (!loading) {
                        setFooterState(footerMargin > PULL_LOAD_MORE_DELTA ? READY : NORMAL);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == IGNORE) {
                    return true;
                }
                if (mode == SWIPE) {
                    // The row snaps to the nearer side. With menuWidth 300, a release at 151 opens
                    // it and a release at 150 closes it.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
                    // Only this row is kept as openRow; any row opened earlier was closed by the
                    // ACTION_DOWN check.
                    openRow = open ? touchRow : null;
                    swipeListener.onSwipeEnd(touchRow.position);
                    return true;
                }
                // A pulled header that passes headerHeight starts one refresh. It then settles at
                // headerHeight while refreshing, or collapses to 0.
                if (headerContent.getLayoutParams().height > 0) {
                    if (pullRefresh && !refreshing && headerContent.getLayoutParams().height > headerHeight) {
                        refreshing = true;
                        setHeaderState(BUSY);
                        listener.onRefresh();
                    }
                    setHeaderHeight(refreshing ? headerHeight : 0);
                }
                // The footer margin always drops back to 0 on release. A lift above 50 px starts
                // loading, which startLoadMore skips if a load is already running or the footer is
                // hidden.
                int margin = ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
                if (margin > 0) {
                    setFooterMargin(0);
                    if (margin > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                }
                break;
        }
        // Once cancelSuper has run, the list considers the gesture over, so the remaining events
        // are consumed here.
        return superCancelled || super.dispatchTouchEvent(ev);
    }

    /** Ends the gesture for the list and its rows once this view takes it over. */
    private void cancelSuper(MotionEvent ev) {
        // Runs at most once per gesture, because ACTION_DOWN resets superCancelled.
        if (!superCancelled) {
            superCancelled = true;
            // A copy is sent so that the caller's event keeps its own action; the copy is recycled
            // once dispatched.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    /**
     * Shared by footer taps and pull-up release. It blocks a second request while one runs and any
     * load while the footer is hidden.
     */
    private void startLoadMore() {
        if (!loading && footerContent.getVisibility() == VISIBLE) {
            loading = true;
            setFooterState(BUSY);
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Negative heights clamp to 0, which hides the header completely.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    /**
     * The arrow is rotated 180 only in READY and is hidden in BUSY. Any state other than NORMAL or
     * READY selects the loading text.
     */
    private void setHeaderState(int state) {
        headerArrow.setVisibility(state == BUSY ? INVISIBLE : VISIBLE);
        headerArrow.setRotation(state == READY ? 180 : 0);
        headerProgress.setVisibility(state == BUSY ? VISIBLE : INVISIBLE);
        headerHint.setText(state == NORMAL ? R.string.xlistview_header_hint_normal
                : state == READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_loading);
    }

    private void setFooterMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        // As with the header, the margin never goes below 0.
        lp.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(lp);
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == BUSY ? VISIBLE : INVISIBLE);
        footerHint.setVisibility(state == BUSY ? INVISIBLE : VISIBLE);
        // The footer hint has only two texts, because in BUSY it is hidden behind the progress bar
        // instead.
        footerHint.setText(state == READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    /** A menu filled by the creator, as a row of buttons that call onClick. */
    private LinearLayout newMenuView(SwipeMenu menu) {
        LinearLayout menuView = new LinearLayout(getContext());
        // The creator fills a fresh SwipeMenu, so each row owns its own menu items.
        menuCreator.create(menu);
        int index = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView button = new TextView(getContext());
            button.setBackground(item.getBackground());
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setGravity(Gravity.CENTER);
            // The tag is the item's index in the menu, which onClick reads back.
            button.setTag(index++);
            button.setOnClickListener(this);
            // Each button is exactly its item's width, the same widths SwipeRow adds up into
            // menuWidth.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /** Wraps each row of the caller's adapter in a SwipeRow; data changes reach the list directly. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is null or one of this adapter's SwipeRows. The row's content view is
            // handed back to the caller's adapter for reuse.
            SwipeRow row = (SwipeRow) convertView;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // The menu is built only when a new row is made, so a recycled row keeps the menu it
            // was created with.
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                row = new SwipeRow(content, newMenuView(menu), menu);
            }
            row.position = position;
            // A recycled row may still be scrolled open. Resetting it shows every bound row
            // closed, and openRow is dropped if it pointed at this row.
            row.scrollTo(0, 0);
            if (row == openRow) {
                openRow = null;
            }
            return row;
        }
    }

    /** A row: the content at full width, the menu laid out to its right and scrolled into view. */
    private static class SwipeRow extends ViewGroup {
        final View content;
        final SwipeMenu menu;
        /**
         * Sum of the item widths, fixed when the row is built.
         */
        final int menuWidth;
        /**
         * Adapter position, rewritten on every getView.
         */
        int position;

        SwipeRow(View content, LinearLayout menuView, SwipeMenu menu) {
            super(content.getContext());
            this.content = content;
            this.menu = menu;
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            menuWidth = width;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(menuView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row's height is the content's height, and the menu is measured at exactly
            // menuWidth by that height.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu sits just past the right edge, from r - l to r - l + menuWidth, so it comes
            // into view only as the row scrolls right by up to menuWidth.
            getChildAt(1).layout(r - l, 0, r - l + menuWidth, b - t);
        }
    }
}
