/*
 * Unit tests of the shared NotificationBroker. One checks that a bridge's answer reaches an
 * observer of its type as the method plus the serial list; the other checks that an observer
 * removing itself during a send hears only that send.
 */
package com.talveren.giraffe.core;

import static com.talveren.giraffe.Constants.NotificationFilters.Categories.CATEGORY_SOCIAL;
import static com.talveren.giraffe.Constants.NotificationFilters.Types.TYPE_BRIDGE_COMMUNICATION;
import static org.junit.Assert.assertEquals;

import com.talveren.giraffe.thirdparty.bridge.FacebookBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class NotificationBrokerTest {
    private final NotificationBroker broker = NotificationBroker.getInstance();
    private final List<String> heard = new ArrayList<String>();
    /**
     * Records the method joined to the list's toString, so method "OnSucceed" with args ["42"]
     * becomes "OnSucceed[42]".
     */
    private final NotificationBroker.Notified listener = (method, args) -> heard.add(method + args);

    @After
    public void removeObservers() {
        broker.removeNotified(listener);
    }

    @Test
    public void aBridgeAnswersTheSerialToItsTypesObservers() {
        broker.addNotified(listener, TYPE_BRIDGE_COMMUNICATION);
        new FacebookBridge().sendNotification("42", "OnSucceed");
        assertEquals(List.of("OnSucceed[42]"), heard);
    }

    @Test
    public void anObserverMayRemoveItselfWhileNotified() {
        // An anonymous class, not a lambda, so that this inside notify is the observer itself and
        // can be removed.
        NotificationBroker.Notified once = new NotificationBroker.Notified() {
            @Override
            public void notify(String method, ArrayList<Object> args) {
                heard.add("once:" + method);
                broker.removeNotified(this);
            }
        };
        broker.addNotified(once, TYPE_BRIDGE_COMMUNICATION);
        broker.addNotified(listener, TYPE_BRIDGE_COMMUNICATION);
        broker.sendMessage("a", new ArrayList<Object>(), TYPE_BRIDGE_COMMUNICATION, CATEGORY_SOCIAL);
        broker.sendMessage("b", new ArrayList<Object>(), TYPE_BRIDGE_COMMUNICATION, CATEGORY_SOCIAL);
        // The map's iteration order is unspecified, so the entries are sorted before comparing:
        // "a[]", "b[]", then "once:a".
        Collections.sort(heard);
        assertEquals(List.of("a[]", "b[]", "once:a"), heard);
    }
}
