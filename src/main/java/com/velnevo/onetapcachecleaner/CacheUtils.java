package com.velnevo.onetapcachecleaner;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class CacheUtils {

    /**
     * Scales by densityDpi/160 and truncates: 300 dp at 480 dpi gives 900 px.
     */
    public static int dpToPx(float dp, Context ctx) {
        float px = dp * (ctx.getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) px;
    }
    /**
     * The extension is the text after the last dot. A name with no dot has none: "a.b.tmp" gives
     * "tmp", "README" gives "".
     */
    public static String getFileExtension(String path)
    {
        File file = new File(path);
        String fileName = file .getName();
        String ext = "";
        try{
            if (fileName.contains("."))
                ext = fileName.substring(fileName.lastIndexOf(".")+1);
        }catch (Exception e){}

        return ext;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory.
     */
    static void deleteRecursively(File dir) {
        // listFiles returns null for a directory that cannot be listed; it is then deleted as is.
        File[] children = dir.listFiles();
        if (dir.isDirectory() && children != null) {
            for (File child : children)
                deleteRecursively(child);
        }
        dir.delete();
    }
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Returns bytes: available blocks times block size, computed as long. Returns 0 when storage
     * is not mounted.
     */
    public static long getAvailableStorage() {
        long availableBytes;
        StatFs str;
        if (CacheUtils.isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            str = new StatFs(path.getPath());
            long blockSize = str.getBlockSize();
            availableBytes = str.getAvailableBlocks() * blockSize;
        }
        else
        {
            availableBytes = 0;
        }
        return availableBytes;
    }
    public static long getTotalStorage() {

        StatFs st;
        long totalBytes;
        if (CacheUtils.isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            st = new StatFs(path.getPath());
            final long blockSize = st.getBlockSize();
            totalBytes = st.getBlockCount() * blockSize;
        }
        else
        {
            totalBytes = 0;
        }
        return totalBytes;
    }

    /**
     * Anything that is not a file is recursed into as a folder. One that cannot be listed (listFiles
     * returns null, as for an unreadable folder or a broken link) adds nothing.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null)
            return size;
        for (File file : files) {
            if (file.isFile()) {
                size += file.length();
            } else {
                size+=getFolderSize(file);
            }
        }
        return size;
    }
    public static boolean isCacheFile(String filePath, boolean apk_files)
    {
        String[] formats = new String[]{"tmp","temp","cache"};
        boolean isFile = false;

        // APK files are only treated as cache when that option is enabled
        if(getFileExtension(filePath).contains("apk"))
            return apk_files;

        // Matches are substring and case-sensitive: "tmp2" and "cached" match, "TMP" does not.
        for(String s:formats)
        {
            if(getFileExtension(filePath).contains(s))
            {
                isFile = true;
            }
        }

        return  isFile;
    }
    public static boolean isCacheFolder(String folderName, boolean thumb_folder)
    {
        // Folder names must match exactly, ignoring case, with or without a leading dot. Thumbnail
        // folders match only when thumb_folder is set.
        if(folderName.toLowerCase().equals("thumbnails") || folderName.toLowerCase().equals(".thumbnails"))
        {
            if(thumb_folder)
            {
                return true;
            }
            else
                return false;
        }
        String[] formats = new String[]{"tmp","temp","cache"};
        boolean isFolder = false;

        for(String s:formats)
        {
            if(folderName.toLowerCase().equals(s) || folderName.toLowerCase().equals("."+s))
            {
                isFolder = true;
            }
        }

        return  isFolder;
    }
}
