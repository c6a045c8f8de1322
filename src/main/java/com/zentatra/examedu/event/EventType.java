/*
 * Kinds of event; RegisterActivity posts EVENT_REGISTER_SUCCESS inside a MessageEvent.
 */
package com.zentatra.examedu.event;

public enum EventType {
    EVENT_CHANGE_TEXT_SIZE,
    EVENT_CHANGE_TEXT_FONT,
    EVENT_REGISTER_SUCCESS
}
