/*
 * Carries one sign-in request. The constructor stores the bridge, permissions, serial and dialog
 * choice, onCreate starts Facebook's authorize from the hosting activity with a listener tied to
 * this fragment, and onActivityResult passes each result on to authorizeCallback.
 */
package com.talveren.giraffe.thirdparty.bridge;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.Facebook;

/**
 * Runs Facebook's sign-in once DialogActivity has added it, and hands it that activity's results.
 */
public class FbAuthFragmentDialog extends Fragment {
    public static final String TAG = "FbAuthFragmentDialog";
    private static final int AUTH_REQUEST_CODE = 1;

    /**
     * Static, so every construction replaces it for all instances.
     */
    static FacebookBridge bridge;
    final String serial;
    /**
     * Not set in this class; DialogActivity reads it after each result and finishes once it is
     * true, and volatile makes a write from another thread visible there.
     */
    public volatile boolean completed;

    private final Facebook facebook;
    private final String[] permissions;
    private final boolean forceDialog;

    public FbAuthFragmentDialog(Facebook facebook, FacebookBridge bridge, String[] permissions, String serial,
            boolean forceDialog) {
        FbAuthFragmentDialog.bridge = bridge;
        this.facebook = facebook;
        this.permissions = permissions;
        this.serial = serial;
        this.forceDialog = forceDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs from onCreate, so getActivity() is the DialogActivity that added this fragment and
        // that will receive the result. A forced dialog passes FORCE_DIALOG_AUTH, any other
        // request uses code 1.
        facebook.authorize(getActivity(), permissions,
                forceDialog ? Facebook.FORCE_DIALOG_AUTH : AUTH_REQUEST_CODE, new FBLoginDialogListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on; authorizeCallback itself ignores a request code that doesn't
        // match its own request.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }
}
