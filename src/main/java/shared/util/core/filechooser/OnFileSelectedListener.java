package shared.util.core.filechooser;

import java.io.File;

/**
 * Told of the file picked in a FileChooserDialog, with its path.
 */
public interface OnFileSelectedListener {

    void onFileSelected(File file, String path);
}
