package com.renvalia.service.getui;

/**
 * 新的推送通知内容(透传消息的 json)：跳转类型 linkType("1" 网页，否则 target 是页面编号)、
 * 跳转目标 target、页面参数 param，以及上报点击用的 taskId、memberId、calcNotifyUrl
 */
public class NewPush {

    /**
     * There are no setters or constructor, so fields are filled only from the json by name.
     * Renaming one drops its value.
     */
    private String linkType;
    private String target;
    private String param;
    private String taskId;
    private String memberId;
    private String calcNotifyUrl;

    public String getLinkType() {
        return linkType;
    }

    public String getTarget() {
        return target;
    }

    public String getParam() {
        return param;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCalcNotifyUrl() {
        return calcNotifyUrl;
    }
}
