package com.renvalia.entity;

/**
 * 发布动态的草稿：内容和所选话题(id、名称)，以 JSON 存在本地
 */
public class PublishCacheEntity {

    private String content;
    private int id;
    private String topicName;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Leaves content and topicName null and id 0; only the three-argument constructor sets them.
     */
    public PublishCacheEntity() {
    }

    public PublishCacheEntity(String content, int id, String topicName) {
        this.content = content;
        this.id = id;
        this.topicName = topicName;
    }
}
