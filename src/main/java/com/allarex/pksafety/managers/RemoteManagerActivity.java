/*
 * On every resume, looks for an installed PDP engine among a comma-separated package list held in
 * preferences, and launches the first one it finds. Launches are counted in default shared
 * preferences; after three, it shows an alert instead and resets the count. If no listed package
 * is installed, it builds a dialog whose checkbox and buttons are handled by
 * InstallPdpEngineListener and ExitToBeginListener. Both listeners read this activity's context
 * and skipCheckBox fields.
 */
package com.allarex.pksafety.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.allarex.pksafety.R;
import com.allarex.pksafety.app.AppController;
import com.allarex.pksafety.utils.DialogHelper;
import com.allarex.pksafety.utils.PackageUtils;

public class RemoteManagerActivity extends Activity {
	
	/**
	 * Set in onCreate, which runs before onResume, so checkPdpEngine and the dialog listeners can
	 * rely on it.
	 */
	Context         context;
	/**
	 * Assigned only in showEngineDialog, before the listeners that read it are created.
	 */
	CheckBox        skipCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_manager);
        this.context = this;
    }
    @Override  
    protected void onResume() {
    
    	super.onResume();       
        checkPdpEngine();
    }
    
    /**
     * Only the first installed package in list order is handled, because the loop returns after
     * it; the install dialog is reached only when no listed package is installed.
     */
    private void checkPdpEngine() {
    	
    	String[] packages = AppController.getStringPreference(this, "PDP_ENGINE_PACKAGES").split(",");
    	for (int ix = 0; ix < packages.length; ix++) {
    		if (PackageUtils.isPackageInstalled(packages[ix], this)) {
        		// Worked example: counts 0, 1 and 2 each lead to a launch and save 1, 2 and 3. On
        		// the next resume the count is 3, so the alert shows and the count resets to 0,
        		// and the resume after that launches again.
        		int retry_count = loadRetryCount();
        		
        		// launch the installed engine, giving up after three attempts
        		if (retry_count < 3) {
        			retry_count++;
        			saveRetryCount(retry_count);
        			PackageUtils.launchPackage(packages[ix], this);
        		} else {
        			DialogHelper.showAlert(context, "Engine not activated", "Please start PDP Engine first\nIf problem persist please uninstall and re install the app");
        			saveRetryCount(0);
        		}
        		return;
        	}
    	}
    	
        showEngineDialog("PDP Engine not installed", 
        		"To support package disabling you must to install PDP Engine (PDP Engine needs Device Administrator permission.\n" +
        		"(android.permission.BIND_DEVICE_ADMIN)\n",
        		AppController.getStringPreference(this, "PDP_SERVICE_PATH"), 
        		AppController.getStringPreference(this, "PDP_PREFERRED_PACKAGE"));
    }
    
    private int loadRetryCount() {
    	
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("retry_count", 0);
    }
    
    private void saveRetryCount(int retryCount) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("retry_count", retryCount);
        // commit writes synchronously, so the new count is stored before this method returns and
        // the next loadRetryCount sees it.
        editor.commit();
    }

	private void showEngineDialog(String pdp_install_title, String pdp_engine_need, String pdp_service_path, String pdp_preferred_package) {
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	
		View checkboxLayout = LayoutInflater.from(this).inflate(R.layout.dialog_playstore_prompt, null); 
	    skipCheckBox = checkboxLayout.findViewById(R.id.skip_pdp_engine);
	    alertDialog.setView(checkboxLayout);

		alertDialog.setTitle(pdp_install_title);
		alertDialog.setMessage(pdp_engine_need);
		
		alertDialog.setPositiveButton("Ok", new InstallPdpEngineListener(this, pdp_service_path));
		alertDialog.setNegativeButton("Cancel", new ExitToBeginListener(this));
		
		// The dialog is still built on every call, but once a listener has saved
		// dont_check_pdp_engine as true it is never shown.
		if (!AppController.getBooleanPreference(context, "dont_check_pdp_engine"))
			alertDialog.show();
	}

}
