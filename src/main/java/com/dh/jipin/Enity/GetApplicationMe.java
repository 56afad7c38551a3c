/*
 * An application someone made on one of the member's listings. It extends the inherited listing
 * fields with the application's tid, offered price, message and Unix-seconds time.
 */
package com.dh.jipin.Enity;

/**
 * 向我申请：信息加申请 id、价格、留言和申请时间
 */
public class GetApplicationMe extends GetInformationListData {
    /**
     * This tid is the value SetApplicationApply sends back when the application is accepted or
     * refused.
     */
    private String tid;
    /**
     * The price is kept as text exactly as received; nothing here parses or checks it.
     */
    private String price;
    private String message;
    /** unix 时间戳（秒） */
    private String applyTime;

    /**
     * Adds the superclass string at the end, so log output shows both the application fields and
     * the listing fields.
     */
    @Override
    public String toString() {
        return "GetApplicationMe{" +
                "tid='" + tid + '\'' +
                ", price='" + price + '\'' +
                ", message='" + message + '\'' +
                ", applyTime='" + applyTime + '\'' +
                "} " + super.toString();
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
