/*
 * File chooser callback used by FileexplorerActivity.getfile; it copies the chosen path into the
 * activity's path field and ignores the File argument.
 */
package com.allarex.pksafety.fileexplorer;

import shared.util.core.filechooser.OnFileSelectedListener;

import java.io.File;

class FileSelectActivityCallback implements OnFileSelectedListener {

    final FileexplorerActivity activity;

    FileSelectActivityCallback(FileexplorerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file, String path) {
        activity.pathEditText.setText(path);
    }
}
