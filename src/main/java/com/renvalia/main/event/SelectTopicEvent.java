package com.renvalia.main.event;

/**
 * Topic picked: the topic picked in the topic list, for the publish screen (id 0 keeps the
 * previous topic id and only changes the name shown).
 */
public class SelectTopicEvent extends BaseEvent {

    /**
     * Fixed at construction. The success flag from BaseEvent stays false unless the sender sets
     * it.
     */
    private final int topicId;
    private final String topicName;

    public SelectTopicEvent(int topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
