/*
 * Naming constants for cached image files: the folder, the base name, the extension and the suffix
 * used for camera captures.
 */
package wll.imgselector;

public interface ImgCache {
    String BASE_FILE_NAME = "AFL";
    String FORMAT = "jpg";
    String FILE_CACHE_FOLDER = "AFLCACHE";
    String FILE_NAME_END_FLAG_CAPTURE = "C";
}
