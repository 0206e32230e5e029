/*
 * Robolectric tests for FileexplorerActivity, which exports disabled package names to an XML file
 * or imports a file and disables each name in it. The file format is read and written here with
 * Simple XML's Persister and class h, the same way the app is expected to. setUp forces a fresh
 * KnoxManager on a "samsung" build, creates the file's folder and installs two packages. After
 * each run the explorer starts ExportResultDialogActivity. Robolectric does not launch it, so
 * showResult builds it from the recorded intent and returns its dialog. The export test runs its
 * AsyncTask inline, while the import test drains the main looper.
 */
package com.allarex.pksafety.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.allarex.pksafety.R;
import com.allarex.pksafety.startup.KnoxManager;

import core.packages.app.manager.HardwareKeySettings;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class FilesExplorerTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test uses this one path under external storage.
     */
    final File file = new File(Environment.getExternalStorageDirectory(), "lists/mine.xml");

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        Field instance = KnoxManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The folder must exist before the export writes the file or the chooser test creates it.
        file.getParentFile().mkdirs();
        for (String name : new String[] {"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void exportWritesDisabledPackagesAndResultNamesCountAndFile() throws Exception {
        // Only "com.example.two" is disabled, so the export should contain exactly that one name.
        HardwareKeySettings.getInstance().disablePackage("com.example.two", app);
        // Background tasks now run on the calling thread, so the file and the result activity
        // exist as soon as performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FileexplorerActivity activity = start("export");
        activity.pathEditText.setText(file.getPath());
        activity.findViewById(R.id.button_export_import).performClick();

        // The file is read back with the same Persister and class, so the stored format is
        // checked, not just the file's existence.
        assertEquals(Arrays.asList("com.example.two"), new Persister().read(h.class, file).getPackageNames());
        // The count in the message, 1, must match the single disabled package.
        assertEquals("1 Packages exported to " + file.getPath(), message(showResult()));
    }

    @Test
    public void importDisablesEachPackageReportsCountAndOkRefreshes() throws Exception {
        // Both installed names go into the import file, so a correct import disables two packages.
        h list = new h();
        list.setPackageNames(new ArrayList<>(Arrays.asList("com.example.one", "com.example.two")));
        new Persister().write(list, file);
        FileexplorerActivity activity = start("import");
        activity.pathEditText.setText(file.getPath());
        activity.findViewById(R.id.button_export_import).performClick();
        // Runs main-looper work queued during the import, including any task delayed up to one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(HardwareKeySettings.getInstance().isPackageEnabled("com.example.one", app));
        assertFalse(HardwareKeySettings.getInstance().isPackageEnabled("com.example.two", app));
        AlertDialog dialog = showResult();
        assertEquals("2 Packages imported from " + file.getPath(), message(dialog));
        // The receiver is registered only after the result dialog appears, so the expected count
        // of 1 can come only from the OK click.
        CountingReceiver refresh = new CountingReceiver();
        LocalBroadcastManager.getInstance(app).registerReceiver(refresh, new IntentFilter("refresh_database"));
        dialog.findViewById(R.id.button_OK).performClick();
        // LocalBroadcastManager delivers on the main looper, so idling is needed before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refresh.count);
    }

    @Test
    public void chooserPutsPickedFilePathIntoPathField() throws Exception {
        // The file must exist to show up in the chooser's listing.
        file.createNewFile();
        FileexplorerActivity activity = start("import");
        activity.findViewById(R.id.buttonFileSelect).performClick();
        // The chooser lists folders with a trailing "/"; picking "lists/" opens that folder, and
        // picking "mine.xml" then selects the file.
        pick("lists/");
        pick("mine.xml");

        assertEquals(file.getPath(), activity.pathEditText.getText().toString());
    }

    /**
     * The "importexport" extra selects the mode, "export" or "import".
     */
    FileexplorerActivity start(String mode) {
        Intent intent = new Intent(app, FileexplorerActivity.class).putExtra("importexport", mode);
        return Robolectric.buildActivity(FileexplorerActivity.class, intent).setup().get();
    }

    /**
     * Must be called only after the explorer has started the result activity; otherwise
     * getNextStartedActivity returns null.
     */
    AlertDialog showResult() {
        Robolectric.buildActivity(ExportResultDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.TextView_error_msg)).getText().toString();
    }

    static void pick(String name) {
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // indexOf gives -1 if the name is not listed, so a missing entry does not quietly select
        // another item.
        chooser.clickOnItem(Arrays.asList(chooser.getItems()).indexOf(name));
    }

    /**
     * Counts deliveries so a test can check how many refresh broadcasts arrived.
     */
    static class CountingReceiver extends BroadcastReceiver {
        int count;

        @Override
        public void onReceive(Context context, Intent intent) {
            count++;
        }
    }
}
