/*
 * Hosts the Facebook sign-in fragment: show parks the dialog in a static field and starts this
 * activity, onCreate takes the dialog from there and adds it, and each activity result is passed
 * on until the dialog reports it is done.
 */
package com.talveren.giraffe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talveren.giraffe.thirdparty.bridge.FbAuthFragmentDialog;

/**
 * Hosts one FbAuthFragmentDialog: hands it this activity's results and closes once it has
 * completed.
 */
public class DialogActivity extends Activity {
    /**
     * A fragment object can't travel in an Intent, so show hands it over here; a second show
     * before onCreate runs replaces the first.
     */
    private static FbAuthFragmentDialog shown;
    private FbAuthFragmentDialog dialog;

    public static void show(Activity activity, FbAuthFragmentDialog dialog) {
        shown = dialog;
        activity.startActivity(new Intent(activity, DialogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = shown;
        // Adding the fragment runs its onCreate, which starts sign-in from this activity, so the
        // result comes back to onActivityResult below.
        getFragmentManager().beginTransaction().add(dialog, FbAuthFragmentDialog.TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dialog.onActivityResult(requestCode, resultCode, data);
        // Stays open while completed is false, so a result that doesn't end sign-in leaves the
        // activity up.
        if (dialog.completed) {
            finish();
        }
    }
}
