/*
 * Facebook bridge that opens login, app-request and feed dialogs and reports each result by serial
 * through the Bridge sendNotification method. One Facebook session object is held statically and
 * created lazily from the configured application id. Request and share calls go through
 * forceAuthentication. When already connected it posts the action to the UI thread. Otherwise it
 * stores the action, listens on NotificationBroker for a positive "facebookTokenChange" message,
 * and starts a login with no serial. The observer then unregisters itself and runs the stored
 * action. Logout broadcasts a negative token change and ends the session on a background thread.
 */
package com.talveren.giraffe.thirdparty.bridge;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.talveren.giraffe.Constants;
import com.talveren.giraffe.DialogActivity;
import com.talveren.giraffe.core.NotificationBroker;
import com.talveren.giraffe.data.Configuration;

import java.util.ArrayList;

public class FacebookBridge extends Bridge {
    /**
     * Registered with NotificationBroker only while an action waits for login.
     */
    private Observer observer = new Observer();
    /**
     * Holds at most one deferred action, so a second call before login completes replaces the
     * first.
     */
    private Runnable pendingAction;

    /**
     * Maps each dialog outcome to a callback name sent for the serial given at creation.
     */
    public class GenericFBDialogListener extends FbDialogListener {
        private String mSerial;

        public GenericFBDialogListener(String serial) {
            mSerial = serial;
        }

        public void onComplete(Bundle values) {
            sendNotification(mSerial, "OnSucceed");
        }

        public void onCancel() {
            sendNotification(mSerial, "OnCancel");
        }

        @Override
        public void onFacebookError(FacebookError e) {
            sendNotification(mSerial, "OnError");
        }

        @Override
        public void onError(DialogError e) {
            sendNotification(mSerial, "OnError");
        }
    }

    /**
     * Static, so every bridge instance shares one session and its login state.
     */
    private static Facebook FACEBOOK;

    /**
     * Convenience overload that requests a fixed default permission set.
     */
    public void dialogFacebookAuthentication(String serial, Activity activity) {
        String[] permissions = {"publish_stream", "user_photos",
                "user_birthday", "offline_access", "email"};

        dialogFacebookAuthentication(serial, activity, permissions);
    }

    /**
     * When the session is already valid, no dialog is shown and no callback is sent for this
     * serial.
     */
    public void dialogFacebookAuthentication(String serial, Activity activity, String[] permissions) {
        if (FACEBOOK == null) {
            FACEBOOK = new Facebook(Configuration.getInstance().getFacebookApplicationId());
        }
        if (!FACEBOOK.isSessionValid()) {
            String forceWeb = Configuration.getInstance().getInitialProperty(
                    Constants.InitialProperty.FACEBOOK_FORCE_DIALOG_AUTH);
            // parseBoolean gives false for null or any text other than "true" (case ignored), so a
            // missing property leaves forceDialog off.
            boolean forceDialog = Boolean.parseBoolean(forceWeb);

            DialogActivity.show(activity, new FbAuthFragmentDialog(FACEBOOK,
                    this, permissions, serial, forceDialog));
        }
    }

    /**
     * False until the first authentication call creates the session object.
     */
    public boolean hasFacebookConnected() {
        return FACEBOOK != null && FACEBOOK.isSessionValid();
    }

    public void dialogFacebookAppFriendRequest(String serial, Activity activity, String message) {
        dialogFacebookRequest(serial, activity, message, "app_users");
    }

    /**
     * The serial passed to authentication here is null, so only the broker message, not a bridge
     * callback, signals the end of this login.
     */
    private void forceAuthentication(Activity activity, Runnable run) {
        if (!hasFacebookConnected()) {
            NotificationBroker.getInstance().addNotified(observer, Constants.NotificationFilters.Types.TYPE_BRIDGE_COMMUNICATION);
            pendingAction = run;
            dialogFacebookAuthentication(null, activity);
        } else {
            // Already connected: the action is posted to the UI thread straight away.
            activity.runOnUiThread(run);
        }
    }

    public void dialogFacebookAppFriendInvitation(String serial, Activity activity, String message) {
        dialogFacebookRequest(serial, activity, message, "app_non_users");
    }

    public void dialogFacebookRequest(final String serial, final Activity activity, final String message,
                                      final String filter) {
        forceAuthentication(activity, new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("message", message);

                // For example, the filter "app_users" becomes the text ["app_users"]. A null
                // filter leaves the parameter out.
                if (filter != null) {
                    params.putString("filters", "[\"" + filter + "\"]");
                }
                // FACEBOOK is non-null here, because the action runs only once a session exists.
                FACEBOOK.dialog(activity, "apprequests",
                        params, new GenericFBDialogListener(serial));
            }
        });
    }

    public void dialogShareOnFacebook(final String serial,
                                      final Activity activity, final String title,
                                      final String description, final String defaultText,
                                      final String imageURL, final String linkURL) {
        forceAuthentication(activity, new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                // Both caption and message take defaultText.
                params.putString("link", linkURL);
                params.putString("name", title);
                params.putString("caption", defaultText);
                params.putString("description", description);
                params.putString("picture", imageURL);
                params.putString("message", defaultText);
                params.putString("description", description);

                FACEBOOK.dialog(activity, "feed", params,
                        new GenericFBDialogListener(serial));
            }
        });
    }

    /**
     * The false flag tells observers that the session ended. Observer ignores it, so a pending
     * action stays unrun.
     */
    public void logoutFacebook(final Activity activity) {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(false);

        NotificationBroker.getInstance().sendMessage("facebookTokenChange", params,
                Constants.NotificationFilters.Types.TYPE_BRIDGE_COMMUNICATION, Constants.NotificationFilters.Categories.CATEGORY_SOCIAL);

        if (FACEBOOK != null) {
            // Logout runs off the calling thread. Any exception is printed and not passed on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FACEBOOK.logout(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected Constants.NotificationFilters.Categories getCategory() {
        return Constants.NotificationFilters.Categories.CATEGORY_SOCIAL;
    }

    /**
     * Acts only on "facebookTokenChange" with a true flag and a stored action. It removes itself
     * before running the action, so a later token message does not run it again.
     */
    private class Observer implements NotificationBroker.Notified {
        @Override
        public void notify(String method, ArrayList<Object> methodArguments) {
            if ("facebookTokenChange".equals(method)) {
                // The first argument must be a Boolean. Both senders in this code put one there.
                boolean authenticated = (Boolean)(methodArguments.get(0));
                if (authenticated && pendingAction != null) {
                    NotificationBroker.getInstance().removeNotified(this);
                    pendingAction.run();
                }
            }
        }
    }
}
