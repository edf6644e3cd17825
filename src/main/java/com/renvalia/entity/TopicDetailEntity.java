package com.renvalia.entity;

/**
 * 话题详情
 */
public class TopicDetailEntity {

    private String topicName;
    private String introduce;
    private String filePath;
    private String pesionCount;

    public String getTopicName() {
        return topicName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPesionCount() {
        return pesionCount;
    }
}
