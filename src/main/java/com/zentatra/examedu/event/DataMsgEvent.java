/*
 * Holds an EventType together with an untyped payload; receivers cast getData according to the
 * event type.
 */
package com.zentatra.examedu.event;

/**
 * 携带数据的事件
 */
public class DataMsgEvent {
    private EventType eventType;
    private Object data;

    public DataMsgEvent(EventType eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
