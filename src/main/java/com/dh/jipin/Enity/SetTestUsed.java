/*
 * Holds one phone number string with a getter, a setter and a toString that prints it quoted. The
 * value is null until set.
 */
package com.dh.jipin.Enity;

/**
 *
 * 记录测试者使用信息
 */
 public class SetTestUsed {

    private String cellnumber;

    @Override
    public String toString() {
        return "SetTestUsed{" +
                "cellnumber='" + cellnumber + '\'' +
                '}';
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

}
