/*
 * Holds one picked image; only path has a getter, and toString prints imageId, path and mimeType
 * but leaves thumbnailPath out.
 */
package wll.imgselector;

/**
 * 一张选中的图片，以 JSON 列表的形式返回给调用者
 */
public class ImgSelectToken {
    private int imageId;
    private String path;
    private String mimeType;
    private String thumbnailPath;

    public ImgSelectToken(int imageId, String path, String mimeType) {
        this.imageId = imageId;
        this.path = path;
        this.mimeType = mimeType;
    }

    /**
     * This constructor leaves imageId at 0, and the other leaves thumbnailPath null.
     */
    public ImgSelectToken(String path, String mimeType, String thumbnailPath) {
        this.path = path;
        this.mimeType = mimeType;
        this.thumbnailPath = thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "ImgSelectToken{" +
                "imageId=" + imageId +
                ", path='" + path + '\'' +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }
}
