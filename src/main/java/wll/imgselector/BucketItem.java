/*
 * Describes one image folder for the folder list. The id, name and cover image path are fixed at
 * construction. The count and the selected flag are set by callers afterwards, and the adapter
 * reads them when it binds a row.
 */
package wll.imgselector;

public class BucketItem {
    private int bucketId;

    private String bucketName;

    private String imgPath;

    /**
     * Stays 0 until setImgCount is called, and the adapter prints it in the row title.
     */
    private int imgCount;

    private boolean isSelected;

    public BucketItem(int bucketId, String bucketName, String imgPath) {

        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.imgPath = imgPath;

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Leaves out the count and the selection flag.
     */
    @Override
    public String toString() {
        return "BucketItem{" +
                "bucketId=" + bucketId +
                ", bucketName='" + bucketName + '\'' +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }
}
