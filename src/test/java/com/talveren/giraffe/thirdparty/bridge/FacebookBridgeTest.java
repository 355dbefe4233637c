/*
 * Robolectric tests of FacebookBridge. Each test starts signed out with a recording observer,
 * drives the DialogActivity and the sign-in screen by hand, and answers the AlertDialogs that
 * Facebook.dialog shows. It then checks the broker messages and the connection state that result.
 */
package com.talveren.giraffe.thirdparty.bridge;

import static com.talveren.giraffe.Constants.NotificationFilters.Types.TYPE_BRIDGE_COMMUNICATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.android.Facebook;
import com.talveren.giraffe.DialogActivity;
import com.talveren.giraffe.core.NotificationBroker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookBridgeTest {
    private final FacebookBridge bridge = new FacebookBridge();
    private final List<String> heard = new ArrayList<String>();
    private final NotificationBroker.Notified listener = (method, args) -> heard.add(method + args);
    private Activity host;

    @Before
    public void signedOut() throws InterruptedException {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Signing out first keeps a session from an earlier test from changing the outcome. The
        // observer is added afterwards, so the logout's own message isn't recorded.
        signOut();
        NotificationBroker.getInstance().addNotified(listener, TYPE_BRIDGE_COMMUNICATION);
    }

    private void signOut() throws InterruptedException {
        bridge.logoutFacebook(host);
        // Polls up to 100 times with 10 ms sleeps, about one second, for hasFacebookConnected to
        // turn false.
        for (int i = 0; i < 100 && bridge.hasFacebookConnected(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void removeListener() {
        NotificationBroker.getInstance().removeNotified(listener);
    }

    /** Opens the DialogActivity that the bridge started and presses the sign-in screen's button 1 (Log in) or 2. */
    private Activity signIn(int button) {
        // Builds the DialogActivity from the Intent the bridge asked the host to start; setup runs
        // onCreate, which adds the fragment that calls authorize.
        Activity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // Robolectric recorded the sign-in Intent as started for result from the DialogActivity.
        Intent asked = shadowOf(dialog).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(Facebook.SignInActivity.class, asked).setup().get();
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
        // Hands the screen's result back as if Android returned it. Cancel sets no result, so the
        // code is RESULT_CANCELED and the listener gets onCancel.
        shadowOf(dialog).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return dialog;
    }

    /**
     * Returns the dialog's title and message, whose lines are the parameters as "key: value". It
     * then presses the button and idles the main looper, so the click handler, which AlertDialog
     * delivers through a message, runs before the assertions.
     */
    private String answerLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void signInAnswersTheSerialAndBroadcastsTheToken() {
        bridge.dialogFacebookAuthentication("6", host);
        // Pressing Cancel finishes the DialogActivity, and only OnCancel[6] is heard.
        assertTrue(signIn(2).isFinishing());
        assertEquals(List.of("OnCancel[6]"), heard);
        assertFalse(bridge.hasFacebookConnected());

        bridge.dialogFacebookAuthentication("7", host);
        assertTrue(signIn(1).isFinishing());
        // A successful sign-in adds two messages in order: first the token change with true and a
        // 36-character UUID token, then OnSucceed[7].
        assertEquals(3, heard.size());
        assertTrue(heard.get(1).matches("facebookTokenChange\\[true, [-0-9a-f]{36}\\]"));
        assertEquals("OnSucceed[7]", heard.get(2));
        assertTrue(bridge.hasFacebookConnected());
    }

    @Test
    public void friendRequestWhileSignedOutSignsInFirst() {
        // Nobody is signed in, so the bridge starts sign-in before it shows the request dialog.
        bridge.dialogFacebookAppFriendRequest("8", host, "Join me");
        signIn(1);
        String shown = answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // The text starts with the action title "apprequests", followed by its parameter lines.
        assertTrue(shown, shown.startsWith("apprequests\n"));
        assertTrue(shown, shown.contains("message: Join me\n") && shown.contains("filters: [\"app_users\"]\n"));
        // The forced sign-in has no serial to answer: only the request's serial hears back.
        assertEquals(2, heard.size());
        assertEquals("OnSucceed[8]", heard.get(1));
    }

    @Test
    public void shareOpensTheFeedDialog() {
        // Signs in first so that the share opens the feed dialog directly; clearing afterwards
        // drops the sign-in messages.
        bridge.dialogFacebookAuthentication("1", host);
        signIn(1);
        heard.clear();
        bridge.dialogShareOnFacebook("9", host, "Title", "About", "Look", "http://img.example/a.png",
                "http://app.example");
        String shown = answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // The parameter order comes from the Bundle's key set, which is unspecified, so each line
        // is checked with contains. The third text argument appears as both caption and message.
        for (String line : new String[] {"feed", "link: http://app.example", "name: Title", "caption: Look",
                "description: About", "picture: http://img.example/a.png", "message: Look"}) {
            assertTrue(shown, shown.contains(line + "\n"));
        }
        // Cancel answers the share's serial with OnCancel.
        assertEquals(List.of("OnCancel[9]"), heard);
    }

    @Test
    public void logoutBroadcastsFalseAndEndsTheSession() throws InterruptedException {
        bridge.dialogFacebookAuthentication("1", host);
        signIn(1);
        heard.clear();
        signOut();
        // Logging out broadcasts the token change with false and no token.
        assertEquals(List.of("facebookTokenChange[false]"), heard);
        assertFalse(bridge.hasFacebookConnected());
    }
}
