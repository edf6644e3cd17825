package com.renvalia.carFile.yearCheck.entity;

/**
 * 审车帮助中心的一条问答：标题和展开后显示的内容。
 */
public class ValidateHelpEntity {
    /**
     * This class does no null checks and sets no defaults. Both fields stay as set by the caller.
     */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
