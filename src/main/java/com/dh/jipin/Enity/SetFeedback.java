/*
 * Request body for sending feedback: the inherited uid and token plus the feedback text.
 */
package com.dh.jipin.Enity;

/**
 * 意见反馈
 */
public class SetFeedback extends SetUidToken {
    /**
     * The feedback text is sent as is; nothing here limits its length.
     */
    private String content;

    @Override
    public String toString() {
        return "SetFeedback{" +
                "content='" + content + '\'' +
                "} " + super.toString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
