/*
 * Opens a file chooser when the file select button is clicked, starting at the external storage
 * root with all file types listed.
 */
package com.allarex.pksafety.fileexplorer;

import android.os.Environment;
import android.view.View;

import shared.util.core.filechooser.FileChooserDialog;

class FileSelectClickListener implements View.OnClickListener {

    final FileexplorerActivity activity;

    FileSelectClickListener(FileexplorerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        final FileChooserDialog fileDialog = FileChooserDialog.create(activity.context);
        // The callback receives this listener and writes the picked path into the activity's path
        // field.
        fileDialog.setOnFileSelectedListener(new FileSelectButtonCallback(this));
        fileDialog.setStartPath(Environment.getExternalStorageDirectory().getPath());
        fileDialog.setFilterType(FileChooserDialog.FilterType.ALL_FILES);
        fileDialog.show();
    }
}
