package com.garnoza.a37e_mall.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers over the default EventBus instance, so every caller posts to and registers on
 * one shared bus.
 */
public class EventBusUtils {

    public static void register(Object subscriber){
        EventBus.getDefault().a(subscriber);
    }

    public static void post(Object event){
        EventBus.getDefault().c(event);
    }

    public static boolean isRegistered(Object subscriber){
        return EventBus.getDefault().b(subscriber);
    }

    public static void unregister(Object subscriber){
        EventBus.getDefault().d(subscriber);
    }

    public static void postSticky(Object event){
        EventBus.getDefault().e(event);
    }

    public static void removeStickyEvent(Object event){
        EventBus.getDefault().f(event);
    }

}
