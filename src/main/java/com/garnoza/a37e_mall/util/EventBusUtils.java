/*
 * Thin static wrappers over the default EventBus, so callers register subscribers and post plain
 * or sticky events without touching the bus directly; a subscriber registered here should be
 * unregistered the same way.
 */
package com.garnoza.a37e_mall.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
    }

    public static void post(Object event){
        EventBus.getDefault().post(event);
    }

    public static boolean isRegistered(Object subscriber){
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void unregister(Object subscriber){
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Sticky events stay held by the bus after delivery and also reach subscribers registered
     * later, until removeStickyEvent drops them.
     */
    public static void postSticky(Object event){
        EventBus.getDefault().postSticky(event);
    }

    public static void removeStickyEvent(Object event){
        EventBus.getDefault().removeStickyEvent(event);
    }

}
