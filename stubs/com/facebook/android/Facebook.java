/*
 * Stand-in for the Facebook SDK's Facebook client, a sign-in service that is not rebuilt here:
 * a sign-in screen of its own and plain AlertDialogs, with only the members this project calls.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class Facebook {
    public static final int FORCE_DIALOG_AUTH = -1;
    /** Android gives no result to a request code below 0, so such a code is replaced by this. */
    private static final int OWN_REQUEST_CODE = 0xFB;

    public interface DialogListener {
        void onComplete(Bundle values);
        void onFacebookError(FacebookError e);
        void onError(DialogError e);
        void onCancel();
    }

    private final String appId;
    private volatile String accessToken;
    private int authRequestCode;
    private DialogListener authListener;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        // Only checks for a token in this stub; the SDK also treats a token past its expiry time
        // as invalid.
        return accessToken != null;
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        authListener = listener;
        authRequestCode = activityCode < 0 ? OWN_REQUEST_CODE : activityCode;
        // Always starts this stub's own screen for a result. The SDK first tries the Facebook app,
        // and with FORCE_DIALOG_AUTH it shows a web dialog instead of starting an activity.
        activity.startActivityForResult(new Intent(activity, SignInActivity.class)
                .putExtra("appId", appId)
                .putExtra("permissions", permissions)
                .putExtra("forced", activityCode == FORCE_DIALOG_AUTH), authRequestCode);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        DialogListener listener = authListener;
        if (requestCode != authRequestCode || listener == null) {
            return;
        }
        authListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
        } else if (TextUtils.isEmpty(appId)) {
            listener.onFacebookError(new FacebookError("No application id"));
        } else {
            accessToken = data.getStringExtra("access_token");
            Bundle values = new Bundle();
            values.putString("access_token", accessToken);
            listener.onComplete(values);
        }
    }

    public void dialog(Context context, String action, Bundle parameters, final DialogListener listener) {
        StringBuilder text = new StringBuilder();
        for (String key : parameters.keySet()) {
            text.append(key).append(": ").append(parameters.getString(key)).append('\n');
        }
        // Lists the parameters in a plain AlertDialog, where the SDK loads the dialog page in a
        // web view.
        new AlertDialog.Builder(context).setTitle(action).setMessage(text)
                .setPositiveButton("Send", (d, which) -> {
                    Bundle values = new Bundle();
                    values.putString("id", UUID.randomUUID().toString());
                    listener.onComplete(values);
                })
                .setNegativeButton("Cancel", (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }

    public void logout(Context context) {
        // Only clears the token in this stub; the SDK's logout also asks the server to expire the
        // session.
        accessToken = null;
    }

    /** The stand-in's sign-in screen: shows what is asked; "Log in" answers with a fresh token. */
    public static class SignInActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent asked = getIntent();
            TextView text = new TextView(this);
            text.setText("Application " + asked.getStringExtra("appId") + " asks for: "
                    + TextUtils.join(", ", asked.getStringArrayExtra("permissions"))
                    + (asked.getBooleanExtra("forced", false) ? "\nWeb dialog forced" : ""));
            Button logIn = new Button(this);
            logIn.setText("Log in");
            logIn.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("access_token", UUID.randomUUID().toString()));
                finish();
            });
            Button cancel = new Button(this);
            cancel.setText("Cancel");
            cancel.setOnClickListener(v -> finish());
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(text);
            layout.addView(logIn);
            layout.addView(cancel);
            setContentView(layout);
        }
    }
}
