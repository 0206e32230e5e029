/*
 * Click listener that holds a reference to the system info screen and does nothing when clicked.
 */
package com.allarex.pksafety.detailview;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final SystemInfoDialogActivity activity;

    EmptyClickListener(SystemInfoDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
