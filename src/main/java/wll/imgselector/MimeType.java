/*
 * MIME type strings for JPEG, PNG and GIF images.
 */
package wll.imgselector;

public interface MimeType {
	/**
	 * 图片对应的MIME类型
	 */
	public static final String JPG = "image/jpeg";
	public static final String PNG = "image/png";
	public static final String GIF = "image/gif";
}
