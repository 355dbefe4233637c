/* Stand-in for the Facebook SDK's DialogError: an error that a dialog reports. */
package com.facebook.android;

public class DialogError extends Exception {
    public DialogError(String message) {
        super(message);
    }
}
