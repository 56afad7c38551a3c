/*
 * Request body for editing the member's profile. It sends region name, address, company, two
 * contacts and userType with the inherited uid and token. All fields are Strings, and any left
 * unset stay null. It has no checks of its own.
 */
package com.dh.jipin.Enity;

/**
 * 修改个人资料
 */
public class SetMyData extends SetUidToken {
    /**
     * Only a city string is sent here, with no separate city id.
     */
    private String city;
    private String address;
    private String company;
    /**
     * Mirrors GetLogin.contact1, so the stored value can be copied in unchanged.
     */
    private String contact1;
    private String contact2;
    /**
     * Uses the same String type as GetLogin.userType, so a value read from the login record can be
     * copied across unchanged.
     */
    private String userType;

    /**
     * Adds the superclass string at the end, so the output also shows the inherited uid and token.
     */
    @Override
    public String toString() {
        return "SetMyData{" +
                "city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", company='" + company + '\'' +
                ", contact1='" + contact1 + '\'' +
                ", contact2='" + contact2 + '\'' +
                ", userType='" + userType + '\'' +
                "} " + super.toString();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
