/*
 * Exports the packages the device reports as not enabled to an XML file, or imports such a file
 * and disables each package in it, depending on the "importexport" intent extra. The action button
 * saves the path and either starts ExportTask, which serializes an h object with the Simple XML
 * Persister, or calls importFromFile, which deserializes one. Both end by opening
 * ExportResultDialogActivity with the file name, package count and operation type.
 */
package com.allarex.pksafety.fileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import shared.util.core.filechooser.FileChooserDialog;
import core.packages.app.manager.HardwareKeySettings;

import com.allarex.pksafety.R;
import com.allarex.pksafety.app.AppController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class FileexplorerActivity extends Activity {

    EditText pathEditText;
    Context context;
    String importExportType;
    Button exportImportButton;
    Button fileSelectButton;

    private void setupViews(){

        pathEditText = findViewById(R.id.editText);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The last path used for export or import is saved under "path" and shown here next time;
        // on first use it defaults to disabledpackages.xml at the external storage root.
        String fileName  = settings.getString("path", Environment.getExternalStorageDirectory().getPath() + "/disabledpackages.xml");
        pathEditText.setText(fileName);

        Button exportImportClick = findViewById(R.id.button_export_import);
        TextView tv_header = findViewById(R.id.textview_heading);
        // Import is tested before export here, while the click handlers test export first; a type
        // containing neither leaves the layout's default labels.
        if (importExportType.contains("import")){
            exportImportClick.setText(R.string.file_import);
            tv_header.setText(R.string.file_import_from);
        }
        else if (importExportType.contains("export")){
            exportImportClick.setText(R.string.file_export);
            tv_header.setText(R.string.file_export_to);
        }
    }

    /**
     * Created when the activity is constructed on the main thread, so the delayed import result
     * runnable runs on the main thread.
     */
    final Handler handler = new Handler();

    class ExportTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... params) {

            String filePath = params[0];

            List<String> packageList = new ArrayList<String>();

            for (ApplicationInfo app : getPackageManager()
                    .getInstalledApplications(0)) {

                if (app.packageName != null) {
                    // Only packages that the device backend reports as not enabled are collected.
                    if (!HardwareKeySettings.getInstance().isPackageEnabled(app.packageName, context)){
                        //add to list
                        packageList.add(app.packageName);
                    }
                }
            }


            h disabledPackages = new h();
            disabledPackages.setPackageNames(packageList);

            File result = new File(filePath);


            Serializer serializer = new Persister();
            try {
                serializer.write(disabledPackages, result);

                Intent intent = new Intent(context.getApplicationContext(), ExportResultDialogActivity.class);
                intent.putExtra("filename", filePath);
                // The count is sent as a string because the result screen reads it with getString;
                // for example, three collected packages become "3".
                intent.putExtra("totalPackages", "" +  packageList.size());
                intent.putExtra("exportimporttype", "export");
                startActivity(intent);

            } catch (Exception e) {
                // On a write failure only a debug log is written, and no result screen appears.
                Log.d("PD", "error");
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {



        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    final void importFromFile( String filePath){

        File source = new File(filePath);
        int count = 0;

        // A missing file ends the import silently: nothing is disabled and no result screen opens.
        if (source.exists()) {

            Serializer serializer = new Persister();
            AppController.putBooleanPreference(context, "disable_tost", true);
            try {
                h disabledPackageList = serializer.read(h.class, source);
                List<String> list = disabledPackageList.getPackageNames();
                // count ends equal to the list size, including skipped entries: a list of "a", "",
                // "b" disables two packages but reports 3.
                for (count = 0; count < list.size(); count ++){

                    String packageName = list.get(count);
                    if (packageName != null) {
                        if (!packageName.isEmpty())
                        {
                            HardwareKeySettings.getInstance().disablePackage(packageName, FileexplorerActivity.this);
                        }
                    }
                }

                // The result screen opens one second after the loop ends, by which time both click
                // handlers have already called finish on this activity.
                handler.postDelayed(new ImportResultRunnable(this, filePath , count) , 1000);
            } catch (Exception e) {
                // wrong xml
            }
        }
    }



    /**
     * Opens the same file chooser as the file select button, reporting the selection through
     * FileSelectActivityCallback.
     */
    public void getfile(View view) {
        final FileChooserDialog fileDialog = FileChooserDialog.create(context);
        fileDialog.setOnFileSelectedListener(new FileSelectActivityCallback(this));
        fileDialog.setStartPath(Environment.getExternalStorageDirectory().getPath());
        fileDialog.setFilterType(FileChooserDialog.FilterType.ALL_FILES);


        fileDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the path is joined from two extras, e.g.
        // "/sdcard" and "list.xml" give "/sdcard/list.xml".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String fileName = data.getStringExtra("GetFileName");
            String filePath = data.getStringExtra("GetPath") + "/" + fileName;
            pathEditText.setText(filePath);
        }
    }

    /**
     * Same steps as ExportImportClickListener: ignore an empty path, save it, run export or
     * import, then finish.
     */
    public void onClickExport(View view){

        String filePath = pathEditText.getText().toString();
        if (filePath.isEmpty()){
            return;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("path", filePath);
        editor.commit();

        try {
            if (importExportType.contains("export")) {
                new ExportTask().execute( filePath);
            }

            else if (importExportType.contains("import")){
                importFromFile( filePath);
            }
            finish();
        }
        catch (Exception ex){
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, and setContentView must run
        // before any findViewById.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fileexplorer);
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // importExportType is read before setupViews runs, because setupViews chooses the
            // labels from it.
            importExportType = extras.getString("importexport");
        }

        exportImportButton = findViewById(R.id.button_export_import);
        fileSelectButton = findViewById(R.id.buttonFileSelect);

        exportImportButton.setOnClickListener(new ExportImportClickListener(this));
        fileSelectButton.setOnClickListener(new FileSelectClickListener(this));

        setupViews();
    }
}
