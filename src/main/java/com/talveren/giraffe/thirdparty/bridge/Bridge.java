/*
 * Gives each bridge one way to answer a caller: sendNotification wraps the serial in a list and
 * sends it through the shared NotificationBroker, under the bridge-communication type and the
 * subclass's category.
 */
package com.talveren.giraffe.thirdparty.bridge;

import com.talveren.giraffe.Constants;
import com.talveren.giraffe.core.NotificationBroker;

import java.util.ArrayList;

/** Base of the bridges: answers a caller's serial through the NotificationBroker. */
public abstract class Bridge {

    protected abstract Constants.NotificationFilters.Categories getCategory();

    /** Sends callbackMethod with [serial], under this bridge's category. */
    public void sendNotification(String serial, String callbackMethod) {
        // The same list goes to every matching observer of this send, so an observer that changes
        // it changes what later ones get.
        ArrayList<Object> args = new ArrayList<Object>();
        args.add(serial);
        // Returns only after every matching observer has been called.
        NotificationBroker.getInstance().sendMessage(callbackMethod, args,
                Constants.NotificationFilters.Types.TYPE_BRIDGE_COMMUNICATION, getCategory());
    }
}
