/*
 * Static file-system helpers used across the app: recursive delete and copy of directories,
 * whole-file write and read, text append, zipping a list of files, locating internal and external
 * storage folders, and launching the package installer for a file. Several writers delete an
 * existing target and create missing parent folders before opening streams. Failures are reported
 * by printing the stack trace, and the boolean helpers return false rather than throwing. join
 * builds the paths these helpers pass to each other, using the platform separator.
 */
package qcl.com.cafeteria.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import qcl.com.cafeteria.CafeteriaApplication;

public class FileUtils {
    /** 递归删除目录 */
    public static boolean deleteDir(File dir) {
        // Children are removed depth-first, and the first child that fails stops the walk and
        // returns false, leaving the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Only the fully mounted state counts; a read-only mount reports false.
     */
    public static boolean isSDCardExist() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefers the app-specific external files folder and falls back to a qcl folder under the
     * external storage root when the platform returns null; the folder is created if it is
     * missing.
     */
    public static File getSDDir() {
        File sddir = CafeteriaApplication.getInstance().getExternalFilesDir(null);

        if (sddir == null) {
            sddir = new File(join(Environment.getExternalStorageDirectory().getAbsolutePath(), "qcl"));
        }
        if (!sddir.exists()) {
            sddir.mkdirs();
        }
        return sddir;
    }

    /**
     * Each existing regular file becomes a top-level entry named by its file name alone, so folder
     * structure is not kept; two inputs with the same name make putNextEntry throw, which aborts
     * the whole archive.
     */
    public static boolean saveFileListToZip(List<String> fileList, String dstzipFile) {
        // A null or empty list or a null destination returns false before anything on disk is
        // touched.
        if (fileList == null || fileList.size() <= 0 || dstzipFile == null) {
            return false;
        }

        File zipFile = new File(dstzipFile);
        // Any earlier archive at the destination is removed, and missing parent folders are
        // created before the output stream opens.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        if (!zipFile.getParentFile().exists()) {
            zipFile.getParentFile().mkdirs();
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(zipFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        ZipOutputStream zos = new ZipOutputStream(fos);
        FileInputStream fileInputStream;
        byte[] buff = new byte[1024];
        int bytesRead;

        for (String inputFile : fileList) {
            File file = new File(inputFile);
            // Missing paths and directories are skipped without affecting the result.
            if (!file.exists() || file.isDirectory()) {
                continue;
            }

            fileInputStream = null;
            try {
                zos.putNextEntry(new ZipEntry(getFileName(inputFile)));
                fileInputStream = new FileInputStream(file);

                // Data is copied in 1 KB chunks; each entry is closed implicitly by the next
                // putNextEntry or by the final close.
                while ((bytesRead = fileInputStream.read(buff)) != -1) {
                    zos.write(buff, 0, bytesRead);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // On a read or write error the zip stream is closed, the partial archive is
                // removed, and the method returns false.
                try {
                    zos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                zipFile.delete();
                return false;

            } finally {
                // The input file is closed after every entry, including after an error, and a
                // close failure here also ends the method with false.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;

                }
            }
        }

        try {
            // Closing finishes the archive by writing its central directory, which a zip reader
            // needs to list the entries.
            zos.flush();
            zos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the last path segment without touching the disk, e.g. "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileName(String path) {
        File file = new File(path);
        return file.getName();
    }

    /**
     * Empties the folder bottom-up and then deletes the folder itself, so nothing remains
     * afterwards; a path naming a plain file just deletes that file, and delete results are
     * ignored.
     */
    public static void clearDir(String dir) {
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                File ch = new File(file.getAbsolutePath() + File.separator +
                        children[i]);
                if (ch.isDirectory()) {
                    clearDir(ch.getAbsolutePath());
                } else {
                    ch.delete();
                }
            }
        }
        //删除自身
        file.delete();
    }

    /**
     * Replaces whatever is at path with data: the old file is deleted and parent folders are
     * created before writing.
     */
    public static boolean saveFile(byte[] data, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream outStream = null;
        try {
            file.createNewFile();
            outStream = new FileOutputStream(file);
            outStream.write(data);
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing also makes the result false, even after the write succeeded.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * The buffer is sized from available() and filled by one read call; if opening or sizing the
     * stream throws, null is returned, while an error during read returns the allocated array.
     */
    public static byte[] readDataFromFile(String path) {
        byte[] result = null;
        File f = new File(path);

        if (!f.exists()) {
            // 输入的路径在磁盘中并不存在,返回单字节数组
            result = new byte[1];
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                result = new byte[fis.available()];
                fis.read(result);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true when the file already exists or was just created, and false when createNewFile
     * throws or reports failure; parent folders are created first in both cases.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        boolean bFlag = false;
        if (!file.exists()) {
            try {
                bFlag = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
        return bFlag;
    }

    /**
     * Creates the file if needed, then opens it in append mode so existing content is kept; the
     * text is encoded with the platform default charset and errors are only printed.
     */
    public static void appendToFile(String filePath, String content) {
        if (!createFile(filePath)) {
            return;
        }

        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(filePath, true)));
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parts are joined as given, without trimming, so a part ending in a separator gives a doubled
     * one, e.g. join("a/", "b") yields "a//b".
     */
    public static String join(String... args) {
        String result = "";
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // The first argument starts the result, and each later one is appended after a
            // separator, so join("a", "b", "a") yields "a/b/a".
            if (i == 0) {
                result = arg;
            } else {
                result += (File.separator + arg);
            }
        }
        return result;
    }

    /**
     * 拷贝路径下的整个目录
     *
     * @param from 源路径
     * @param to   目标路径
     */
    public static void copyDir(@NonNull String from, @NonNull String to) {
        // A missing source does nothing, and a source that is a plain file is copied straight to
        // the target path.
        File fromFile = new File(from);

        if (!fromFile.exists()) {
            return;
        }

        if (!fromFile.isDirectory()) {
            copyFile(from, to);
        } else {
            File toFile = new File(to);
            // File.delete removes only files or empty folders, so an existing non-empty target
            // stays, and copied children overwrite or join its contents.
            if (toFile.exists()) {
                toFile.delete();
            }
            toFile.mkdirs();

            String[] children = fromFile.list();
            for (int i = 0; i < children.length; i++) {
                // Each child gets a matching target path built with join, and the copy recurses
                // into subfolders.
                File ch = new File(join(fromFile.getAbsolutePath(), children[i]));
                if (ch.isDirectory()) {
                    copyDir(ch.getAbsolutePath(), join(to, children[i]));
                } else {
                    copyFile(ch.getAbsolutePath(), join(to, children[i]));
                }
            }
        }
    }

    /**
     * Copies with FileChannel.transferTo from position 0 for the source's full size; the
     * destination is created or truncated by FileOutputStream, and false is returned when opening
     * or transferring throws.
     */
    public static boolean copyFile(@NonNull String from, @NonNull String to) {
        FileInputStream srcIS = null;
        FileOutputStream destOS = null;
        FileChannel in = null, out = null;
        try {
            srcIS = new FileInputStream(from);
            destOS = new FileOutputStream(to);
            in = srcIS.getChannel();
            out = destOS.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Errors while closing are printed but do not change the returned value.
            try {
                srcIS.close();
                destOS.close();
                in.close();
                out.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Resolves fileName inside the app's internal files folder; nothing is created on disk.
     */
    public static String getFilePath(String fileName){
        return CafeteriaApplication.getInstance().getFilesDir().getAbsolutePath()+File.separator+fileName;
    }

    /**
     * Opens the file through an ACTION_VIEW intent typed as an Android package archive, started
     * from the caller's activity.
     */
    public static void installApk(Activity context, @NonNull String srcPath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(srcPath)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
