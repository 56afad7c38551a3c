/*
 * Request body for asking to deal on a listing. It adds the listing nid, an offered price and a
 * message to the inherited uid and token.
 */
package com.dh.jipin.Enity;

/**
 * 申请交易
 */
public class SetDealPlease extends SetUidToken {
    /**
     * The id of the listing being applied for, kept as a String.
     */
    private String nid;
    /**
     * The price is text; it is not parsed or range-checked here.
     */
    private String price;
    /**
     * An optional note to the listing's owner; if never set it stays null.
     */
    private String message;

    @Override
    public String toString() {
        return "SetDealPlease{" +
                "nid='" + nid + '\'' +
                ", price='" + price + '\'' +
                ", message='" + message + '\'' +
                "} " + super.toString();
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
