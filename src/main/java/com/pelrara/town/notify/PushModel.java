package com.pelrara.town.notify;

/**
 * What a notification built by NotificationUtils.sendNotify shows: title, content, its id and the
 * Notification flags to add.
 */
public class PushModel {
    private String title;
    private String content;
    private String id;
    private int flag;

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

    public void setId(String id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
