/*
 * Makes file handles under the external storage root from AndroidUtil.getSdPath, and deletes files
 * recursively.
 */
package wll.afrolee.utils;

import java.io.File;

public class FileUtil {

    /**
     * 存储卡上 folder 目录下名为 name.format 的文件（目录不存在时创建）
     */
    public static File getFileCustom(String folder, String name, String format) {
        File dir = new File(AndroidUtil.getSdPath(), folder);
        // Only the folder chain is created; the returned file itself is not.
        dir.mkdirs();
        return new File(dir, name + "." + format);
    }

    /**
     * 删除文件；为目录时删除其下所有文件
     */
    public static void deleteFileUnderFolder(File file) {
        // listFiles is null for a plain file, which is then deleted; for a folder only the files
        // inside are deleted and every folder stays.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileUnderFolder(child);
            }
        } else {
            file.delete();
        }
    }
}
