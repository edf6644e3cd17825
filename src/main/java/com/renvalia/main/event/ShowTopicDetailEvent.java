/*
 * An empty BaseEvent subclass: its type alone is the signal, and it carries no data.
 */
package com.renvalia.main.event;

public class ShowTopicDetailEvent extends BaseEvent {
}
