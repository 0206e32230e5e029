/*
 * Opens the result screen for a finished import, passing the file path, the count as a string and
 * the type "import", which gives that screen import wording and makes it send its refresh
 * broadcast on OK.
 */
package com.allarex.pksafety.fileexplorer;

import android.content.Intent;

class ImportResultRunnable implements Runnable {

    final FileexplorerActivity activity;
    final String filePath;
    final int count;

    ImportResultRunnable(FileexplorerActivity activity, String filePath, int count){

        this.activity = activity;
        this.filePath = filePath;
        this.count = count;
    }
    @Override
    public void run() {
        Intent intent = new Intent(activity.context.getApplicationContext(), ExportResultDialogActivity.class);
        intent.putExtra("filename", filePath);
        intent.putExtra("totalPackages", "" +  count);
        intent.putExtra("exportimporttype", "import");
        activity.startActivity(intent);
    }
}
