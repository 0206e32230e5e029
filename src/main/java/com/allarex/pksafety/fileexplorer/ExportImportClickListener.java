/*
 * Handles the export/import button on the file explorer screen: it saves the typed path, then runs
 * the export or import chosen by the activity's importExportType.
 */
package com.allarex.pksafety.fileexplorer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class ExportImportClickListener implements View.OnClickListener {

    final FileexplorerActivity activity;

    ExportImportClickListener(FileexplorerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String filePath = activity.pathEditText.getText().toString();
        // An empty path does nothing: no preference is saved and the screen stays open.
        if (filePath.isEmpty()){
            return;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("path", filePath);
        // commit writes synchronously, so the next setupViews call shows this path as the default.
        editor.commit();

        try {
            // Export runs on a background AsyncTask that outlives the finish call below; import
            // runs to completion on this thread before finish.
            if (activity.importExportType.contains("export")) {
                //export list
                activity.new ExportTask().execute( filePath);
            }

            else if (activity.importExportType.contains("import")){
                //import from a list
                activity.importFromFile( filePath);
            }
            activity.finish();
        }
        catch (Exception ex){
        }
    }
}
