/*
 * File chooser callback for the file select button: it reaches the screen through its owning
 * listener and writes the chosen path into the path field.
 */
package com.allarex.pksafety.fileexplorer;

import shared.util.core.filechooser.OnFileSelectedListener;

import java.io.File;

class FileSelectButtonCallback implements OnFileSelectedListener {

    final FileSelectClickListener owner;

    FileSelectButtonCallback(FileSelectClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onFileSelected(File file, String path) {
        owner.activity.pathEditText.setText(path);
    }
}
