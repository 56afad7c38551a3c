/*
 * Row model for the picker grid. The media-store id, file path and MIME type are fixed at
 * construction, while the checked flag and the thumbnail path can change.
 */
package wll.imgselector;

/**
 * 选图网格中的一张图片及其选中状态
 */
public class ImgSelectAdapterToken {
    private int imageId;
    private String mediaPath;
    /**
     * The constructor does not set this, so it is null until setThumbnailPath is called.
     */
    private String thumbnailPath;
    private boolean isChecked;
    private String mimeType;

    public ImgSelectAdapterToken(int imageId, String mediaPath, boolean isChecked, String mimeType) {
        this.imageId = imageId;
        this.mediaPath = mediaPath;
        this.isChecked = isChecked;
        this.mimeType = mimeType;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * After construction, selection changes only through this setter.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
