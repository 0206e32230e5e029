package shared.util.core.filechooser;

import android.content.DialogInterface;

import java.io.File;

/**
 * A picked folder is listed in a new dialog; a picked file goes to the listener. The dialog
 * closes itself on either pick.
 */
class EntryClickListener implements DialogInterface.OnClickListener {

    final FileChooserDialog chooser;

    EntryClickListener(FileChooserDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File entry = chooser.entries[which];
        if (entry.isDirectory()) {
            chooser.folder = entry;
            chooser.show();
        } else {
            chooser.listener.onFileSelected(entry, entry.getPath());
        }
    }
}
