/*
 * Resets the camera search: it empties the search text, hides the clear button and the result
 * list, and tells the adapter to refresh.
 */
package com.tg.app.root.activity;

import android.view.View;

class MainSearchClearListener implements View.OnClickListener {

    final MainActivity activity;


    MainSearchClearListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        activity.searchDeleteView.setVisibility(View.GONE);
        activity.searchListView.setVisibility(View.GONE);
        activity.searchAdapter.notifyDataSetChanged();
    }
}
