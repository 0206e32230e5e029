/*
 * Starts the platform web search action with a fixed query string when the view is clicked.
 */
package com.allarex.pksafety.detailview;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

class WebSearchClickListener implements View.OnClickListener {

    final SystemInfoDialogActivity activity;

    WebSearchClickListener(SystemInfoDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Any exception from starting the search, such as no installed app handling web search, is
        // caught, and the click then does nothing.
        try {
            Intent i = new Intent(Intent.ACTION_WEB_SEARCH);
            i.putExtra(SearchManager.QUERY, "What is  com.google.android.youtube Android");
            activity.startActivity(i);
        } catch (Exception e) {
        }
    }
}
