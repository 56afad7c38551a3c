/*
 * One help entry: a title shown in the list and its full content text.
 */
package com.dh.jipin.Enity;

/**
 * 常见问题 / 功能介绍
 */
public class GetQA {
    /**
     * AdapterTab02IntroduceQestion shows only this field in its rows.
     */
    private String title;
    private String content;

    @Override
    public String toString() {
        return "GetQA{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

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
