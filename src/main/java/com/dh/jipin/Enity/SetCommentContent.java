/*
 * Request body for adding or deleting a comment. It sends the inherited uid and token, the
 * listing's nid and the comment text.
 */
package com.dh.jipin.Enity;

/**
 * 评价 / 删除评价，nid 为信息 id
 */
public class SetCommentContent extends SetUidToken {
    /**
     * A String id, the same type as GetWaittingComment.nid, so it can be copied from there
     * unchanged.
     */
    private String nid;
    /**
     * When deleting a comment this may stay null; nothing here checks it.
     */
    private String content;

    @Override
    public String toString() {
        return "SetCommentContent{" +
                "nid='" + nid + '\'' +
                ", content='" + content + '\'' +
                "} " + super.toString();
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
