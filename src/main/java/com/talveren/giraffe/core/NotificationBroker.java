/*
 * Routes messages between bridges and their listeners. Observers are kept in one map, keyed by
 * observer with the type they asked for, and sendMessage walks that map and calls each observer
 * whose type matches, synchronously and on the sender's thread.
 */
package com.talveren.giraffe.core;

import com.talveren.giraffe.Constants.NotificationFilters.Categories;
import com.talveren.giraffe.Constants.NotificationFilters.Types;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each message at once, on the sender's thread, to the observers registered for its type.
 * An observer may remove itself while it is notified.
 */
public class NotificationBroker {
    public interface Notified {
        void notify(String method, ArrayList<Object> methodArguments);
    }

    private static final NotificationBroker INSTANCE = new NotificationBroker();
    /**
     * ConcurrentHashMap iterators never throw ConcurrentModificationException, which is what lets
     * an observer remove itself mid-send. Iteration order is unspecified, and a null observer or
     * type makes put throw NullPointerException.
     */
    private final Map<Notified, Types> observers = new ConcurrentHashMap<Notified, Types>();

    public static NotificationBroker getInstance() {
        return INSTANCE;
    }

    /** Adding an observer again only changes its type. */
    public void addNotified(Notified observer, Types type) {
        observers.put(observer, type);
    }

    public void removeNotified(Notified observer) {
        observers.remove(observer);
    }

    public void sendMessage(String method, ArrayList<Object> args, Types type, Categories category) {
        for (Map.Entry<Notified, Types> entry : observers.entrySet()) {
            // Matches by type alone with ==, which is exact for enum constants; the category plays
            // no part.
            if (entry.getValue() == type) {
                entry.getKey().notify(method, args);
            }
        }
    }
}
