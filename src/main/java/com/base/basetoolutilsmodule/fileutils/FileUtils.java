package com.base.basetoolutilsmodule.fileutils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.base.basetoolutilsmodule.logutils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static file helpers rooted in external storage; the private constructor blocks instantiation.
 */
public class FileUtils
{
    private static final int BUFFER_SIZE = 4096;

    private FileUtils() {
    }

    /**
     * Creates the "appNative" folder on first use. A failed mkdirs is not reported, so callers get
     * the File either way.
     */
    public static File getLocalRootFile() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File appRootFile = new File(externalStorageDirectory, "appNative");
        if (!appRootFile.exists()) {
            appRootFile.mkdirs();
        }
        return appRootFile;
    }

    /**
     * Returns null only for an empty path or null data. Otherwise the File is returned even when
     * the write failed, because errors are only printed.
     */
    public static File bytes2File(String path, byte[] bytes) {
        if (TextUtils.isEmpty(path) || bytes == null) {
            return null;
        }
        File file = new File(path);
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(bytes);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.safeClose(out);
        }
        return file;
    }

    /**
     * Returns false whether or not the close succeeded. A null argument is ignored.
     */
    public static boolean safeClose(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns how many entries were deleted at any depth, and keeps the folder itself. For
     * example, a.txt plus sub/b.txt gives 3. The class lock also serializes this with store and
     * createFile.
     */
    public static synchronized int clearFolder(File folder) {
        if (!folder.exists()) {
            return 0;
        }

        int cleanCount = 0;
        final File[] files = folder.listFiles();
        // listFiles gives null for a non-directory or on an I/O error, so the count stays 0.
        if (files != null) {
            final int length = files.length;
            for (int i = 0; i < length; i++) {
                final File file = files[i];
                if (file.isDirectory()) {
                    // Children go first because File.delete fails on a non-empty directory.
                    cleanCount += clearFolder(file); // recursively clear the folder
                }

                if (file.delete()) { // clear the current file or folder after cleaning the contents inside the folder
                    cleanCount++;
                }
            }
        }
        return cleanCount;
    }

    /**
     * Extracts every entry under outPathString. Each entry path passes through resolveZipEntry, so
     * an entry resolving outside that folder aborts with IOException.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        Log.v("XZip", "UnZipFolder(String, String)");
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            // Directory entry names end in a separator, and the last character is cut off before
            // resolving, so "img/" becomes "img".
            if (zipEntry.isDirectory()) {
                //get the full path name of the folder
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveZipEntry(outPathString, szName);
                folder.mkdirs();
            } else {
                File file = resolveZipEntry(outPathString, szName);
                // createNewFile needs the parent folder, which an archive need not list as an entry.
                file.getParentFile().mkdirs();
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // -1 marks the end of the current entry, not of the whole archive.
                while ((len = inZip.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    /**
     * Canonical paths resolve "..", "." and symlinks. For example, with base /data/out, entry
     * "../x" becomes /data/x and is rejected.
     */
    private static File resolveZipEntry(String outPathString, String szName) throws IOException {
        String basePath = new File(outPathString + File.separator).getCanonicalPath();
        File target = new File(outPathString + File.separator + szName);
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/output from matching the prefix
        // /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + szName);
        }
        return target;
    }

    /**
     * Store local file, write data to local file
     *
     * @param is   input stream @{link InputStream}
     * @param path path @{link java.lang.String}
     * @return write success
     */
    public static synchronized boolean store(InputStream is, String path) {
        // A null path throws. An empty path instead returns false through createFile.
        if (null == path) {
            throw new NullPointerException("path should not be null.");
        }

        byte[] buffer = new byte[BUFFER_SIZE];
        FileOutputStream out = null;
        try {
            // Both streams, including the caller's input stream, are closed in finally on every
            // return path.
            File file = createFile(path);
            if (file == null) {
                return false;
            }
            out = new FileOutputStream(file);
            int length;
            while ((length = is.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a file based on the pathname
     *
     * @param pathname path name @{link java.lang.String}
     * @return created file
     */
    public synchronized static File createFile(String pathname) {
        // An existing regular file is returned unchanged. store then truncates it by opening a
        // FileOutputStream.
        if (TextUtils.isEmpty(pathname)) {
            return null;
        }

        File file = new File(pathname);
        //Files exist directly
        if (file.isFile()) {
            return file;
        }

        // A bare name like "a.txt" has no parent, so null is returned. If the path names an
        // existing directory, createNewFile returns false and the result is also null.
        File dir = file.getParentFile();
        if (null == dir) {
            return null;
        }

        // Continue execution if parent director exists or creation is successful
        if (dir.isDirectory() || dir.mkdirs()) {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Create an apk file with the given name
     *
     * @param apkName Apk file name
     * @return Return if the create fails null
     */
    public static File createApkFile(String apkName) {
        // Returns null when external storage is not mounted. Otherwise the File is returned even
        // if creating it failed.
        File file = null;

        // Determine if you have an SD card
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/exampleapp/downLoad/");
            file = new File(dir + File.separator + apkName + ".apk");

            //Determine if the folder exists
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //Determine if a file exists
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Format file size size, 1024 = 1KB; 1024*1024=1M;1024*1024*1024=1G.
     * If the file size is 10M or more, false is returned.
     *
     * @param fileSize file size
     * @return Whether the file size is below 10MB
     */
    public static boolean FormetFileSize(long fileSize) {
        // Thresholds are binary: 1024, 1024² and 1024³. For example, 5,242,880 bytes logs "5.00MB"
        // and returns true, and 10,485,760 logs "10.00MB" and returns false. Zero prints ".00B",
        // and negative sizes take the first branch and return true.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        boolean ifLess10M = false;
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
            ifLess10M = true;
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
            ifLess10M = true;
        } else if (fileSize < 1073741824) {
            double x = (double) fileSize / 1048576.0;
            fileSizeString = df.format(x) + "MB";
            if (x < 10.0) {
                ifLess10M = true;
            }
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        LogUtil.d("FileSize---", fileSizeString);
        return ifLess10M;
    }

    public static boolean isTrueFile(List<String> filePathList) {
        // True only if every path exists, and an empty list gives true. The loop stops at the
        // first missing path.
        boolean isTrue = true;
        for (String filePath : filePathList) {
            if (!new File(filePath).exists()) {
                isTrue = false;
                break;
            }
        }
        return isTrue;
    }

    /**
     * Detection path, if not empty the folder is created when missing
     *
     * @param path @{link java.lang.String}
     * @return Whether to create a folder based on the path and return directly to the path
     */
    public static String checkDirPath(String path) {
        // The path is returned unchanged even if mkdirs fails. An empty path gives "".
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Calculate the total size of all files under a directory
     *
     * @param dirFile directory to measure
     * @return total size in bytes
     */
    public static long getFileSize(File dirFile) throws Exception {
        // Sums lengths of regular files at any depth. Directories that cannot be listed add 0.
        long size = 0;
        File[] fileList = dirFile.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        }
        return size;
    }

    public static void deleteFile(String pathUrl) {
        // Any exception, including one from a null path, is swallowed. The success line is logged
        // without checking the result.
        try {
            LogUtil.d("解压的文件路径--删除：", pathUrl);
            File file = new File(pathUrl);
            if (file.exists()) {
                deleteFile(file);
                LogUtil.d("FileUtil", "<" + pathUrl + ">文件删除成功");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Contents are removed before the directory itself. When listFiles returns null, the directory
     * is left in place.
     */
    public static void deleteFile(File file) {
        if (!file.exists()) {// not exists
            return;
        }
        if (file.isFile()) { // if it is a file, delete it directly
            file.delete();
        } else if (file.isDirectory()) {// if it is a directory
            File files[] = file.listFiles(); // get all the directories in the current level

            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) { //Loop through the loops in the directory recursively call the method
                deleteFile(files[i]);
            }
        }
        file.delete();
    }
}
