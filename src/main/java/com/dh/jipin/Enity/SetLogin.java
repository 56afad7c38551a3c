/*
 * The login request: a phone number and a password. It has setters only, so nothing here reads the
 * values back.
 */
package com.dh.jipin.Enity;

/**
 * 登录
 */
public class SetLogin {
    private String cellnumber;
    private String password;

    /**
     * Prints only the phone number, so the password never appears in this method's output.
     */
    @Override
    public String toString() {
        return "SetLogin{" +
                "cellnumber='" + cellnumber + '\'' +
                '}';
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
