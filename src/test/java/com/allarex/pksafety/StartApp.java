/*
 * Drives the launcher under Robolectric and follows the intent it starts into a second activity
 * built from that same intent. It then walks the view tree of that screen, and of any dialog still
 * showing, and prints every visible non-empty text. Apart from requiring that BeginActivity
 * started something, it prints rather than asserts.
 */
package com.allarex.pksafety;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarex.pksafety.startup.BeginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does (BeginActivity, under AppController) and prints the screen
 * it leads to with the texts on it. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup runs onCreate through onResume; BeginActivity picks its next screen and finishes
        // during onCreate.
        Activity begin = Robolectric.buildActivity(BeginActivity.class).setup().get();
        Intent next = shadowOf(begin).getNextStartedActivity();
        assertNotNull("BeginActivity started no screen", next);
        System.out.println("BeginActivity led to: " + next.getComponent().getClassName());
        // The started intent is passed along so the screen gets the same extras.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        // Runs the work the screen posted to the main looper before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(screen.getWindow().getDecorView());
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
