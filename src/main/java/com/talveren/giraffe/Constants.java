/*
 * Holds the enum values that the NotificationBroker routes messages by, and the key under which
 * Configuration returns an initial property.
 */
package com.talveren.giraffe;

/**
 * Notification filters and the keys of the initial properties.
 */
public class Constants {
    public static class NotificationFilters {
        /**
         * sendMessage delivers only to observers registered under the same Types value.
         */
        public enum Types {
            TYPE_BRIDGE_COMMUNICATION
        }

        public enum Categories {
            CATEGORY_SOCIAL
        }
    }

    public static class InitialProperty {
        /** "true" makes Facebook sign-in use its web dialog. */
        public static final String FACEBOOK_FORCE_DIALOG_AUTH = "facebook.forceDialogAuth";
    }
}
