/*
 * Receives the outcome of the Facebook login dialog that FbAuthFragmentDialog runs. On success it
 * broadcasts a "facebookTokenChange" message with [true, token] through NotificationBroker, which
 * FacebookBridge's observer uses to run a deferred action. Every outcome then reports OnSucceed,
 * OnError or OnCancel to the bridge for the dialog's serial, and marks the dialog completed.
 */
package com.talveren.giraffe.thirdparty.bridge;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.talveren.giraffe.Constants;
import com.talveren.giraffe.core.NotificationBroker;

import java.util.ArrayList;

class FBLoginDialogListener implements Facebook.DialogListener {
    private final FbAuthFragmentDialog dialog;

    FBLoginDialogListener(FbAuthFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Bundle values) {
        Log.i(FbAuthFragmentDialog.TAG, "Facebook Login Completed!");
        String token = values.getString("access_token");

        ArrayList<Object> params = new ArrayList<Object>();
        // Index 0 is the authenticated flag that FacebookBridge.Observer casts to Boolean. Index 1
        // carries the token.
        params.add(true);
        params.add(token);
        NotificationBroker.getInstance().sendMessage("facebookTokenChange", params,
                Constants.NotificationFilters.Types.TYPE_BRIDGE_COMMUNICATION, Constants.NotificationFilters.Categories.CATEGORY_SOCIAL);

        sendNotification("OnSucceed");
    }

    @Override
    public void onFacebookError(FacebookError error) {
        Log.i(FbAuthFragmentDialog.TAG, "onFacebookError=>" + error.getMessage());
        sendNotification("OnError");
    }

    @Override
    public void onError(DialogError error) {
        Log.i(FbAuthFragmentDialog.TAG, "onError=>" + error.getMessage());
        sendNotification("OnError");
    }

    @Override
    public void onCancel() {
        Log.i(FbAuthFragmentDialog.TAG, "onCancel=>Action Canceled");
        sendNotification("OnCancel");
    }

    /**
     * The serial is null when authentication was started from forceAuthentication. In that case no
     * bridge callback is sent, but completed is still set.
     */
    private void sendNotification(String callbackMethod) {
        if (dialog.serial != null) {
            FbAuthFragmentDialog.bridge.sendNotification(dialog.serial, callbackMethod);
        }

        this.dialog.completed = true;
    }
}
