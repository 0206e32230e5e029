package shared.util.core.filechooser;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the entries of a folder in a dialog, starting at the start path. Picking a folder lists
 * that folder; picking a file hands it to the listener.
 */
public class FileChooserDialog {

    public enum FilterType { ALL_FILES }

    final Context context;
    OnFileSelectedListener listener;
    File folder;
    File[] entries;

    private FileChooserDialog(Context context) {
        this.context = context;
    }

    public static FileChooserDialog create(Context context) {
        return new FileChooserDialog(context);
    }

    public void setOnFileSelectedListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    public void setStartPath(String path) {
        folder = new File(path);
    }

    /**
     * ALL_FILES, the only type, lists every entry, so there is nothing to keep.
     */
    public void setFilterType(FilterType filterType) {
    }

    public void show() {
        // listFiles gives null for an unreadable folder: it is shown empty.
        entries = folder.listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        Arrays.sort(entries);
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].isDirectory() ? entries[i].getName() + "/" : entries[i].getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(folder.getPath())
                .setItems(names, new EntryClickListener(this))
                .show();
    }
}
