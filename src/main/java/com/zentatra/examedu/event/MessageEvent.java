/*
 * Event that carries only an EventType, for signals that need no data.
 */
package com.zentatra.examedu.event;

public class MessageEvent {
    public EventType eventType;

    public MessageEvent(EventType eventType) {
        this.eventType = eventType;
    }
}
