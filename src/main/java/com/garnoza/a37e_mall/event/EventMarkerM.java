package com.garnoza.a37e_mall.event;

/**
 * Empty class with no data. Only its type tells it apart.
 */
public class EventMarkerM {
}
