/*
 * Request entity for changing the password: the old and new password travel with the uid and token
 * inherited from SetUidToken.
 */
package com.dh.jipin.Enity;

/**
 * 修改密码
 */
public class SetReSetPsw extends SetUidToken {
    private String oldpassword;
    private String newpassword;

    @Override
    public String toString() {
        // The text appends the parent's toString, so it lists both passwords and then the uid and
        // token.
        return "SetReSetPsw{" +
                "oldpassword='" + oldpassword + '\'' +
                ", newpassword='" + newpassword + '\'' +
                "} " + super.toString();
    }

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
