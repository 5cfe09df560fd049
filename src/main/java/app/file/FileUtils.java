/*
 * Copies, moves, compares and deletes files and directory trees on the local file system, and
 * notifies registered listeners around each rename, copy and delete. copyFile does the main work:
 * it validates source and destination, checks free space, and copies through FileChannel in chunks
 * while polling a cancel flag. When overwriting, it writes into a uniquely named sibling temp
 * file, verifies the result with contentEquals, then swaps it into place. contentEquals settles
 * cheap cases through compareFiles, compares files under 50 bytes byte by byte, and checks larger
 * files by sampling three 10-byte ranges through rangeEquals. moveFile tries a rename first and
 * can fall back to copyFile or copyDirectory followed by deleteRecursively. The static listeners
 * list is shared state that every notifying method reads.
 */
package app.file;

import app.CopyProgressListener;
import app.common.ErrorHandler;
import app.common.Logger2;
import app.asset.loader.AppContextHolder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Provide functions for file operation
 *
 */
public class FileUtils {
    public static final Logger2 logger = Logger2.getLogger(FileUtils.class);
    /**
     * Shared zero-length int array.
     */
    public static final int[] EMPTY = {};

    static {
        Arrays.sort(EMPTY);
    }

    /**
     * A public, mutable list with no synchronization. Each registered listener is called in list
     * order by copyFile, renameFile, deleteFile, deleteRecursively and the notify methods. No loop
     * catches listener exceptions, so a throwing listener aborts the operation in progress.
     */
    public static List<FileOperationListener> listeners = new ArrayList<>();

    static {
        new HashSet<>(Arrays.asList(
                "jpg", "jpeg", "png", "bmp", "gif", "raw", ""
        ));
        new HashSet<>(Arrays.asList(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        ));
        new HashSet<>(Arrays.asList(
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        ));
    }

    /**
     * Mirrors src into dest recursively. A missing src is silently ignored. A plain-file src is
     * copied with overwrite passed as false whatever the flag says. For a directory, dest is
     * created with mkdirs (its result is unchecked) and each child is copied, or recursed into,
     * under dest with the same name.
     */
    public static void copyDirectory(File src, File dest, boolean preserveTime, boolean overwrite) throws IOException {
        if (!src.exists()) {
            //ignore
            return;
        } else if (src.isFile()) {
            copyFile(src, dest, preserveTime, null, false);
        } else {
            dest.mkdirs();
            // listFiles returns null on an I/O error; the null check treats that the same as an
            // empty directory.
            File[] files = src.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // The child path is built by joining the name to dest with "/", so the same
                    // tree shape is reproduced under dest.
                    File destSubFile = new File(dest + "/" + file.getName());
                    if (file.isFile()) {
                        // No progress listener is passed, so cancellation is never reported for
                        // these copies and the returned flag is not needed.
                        copyFile(file, destSubFile, preserveTime, null, overwrite);
                    } else {
                        //folder
                        copyDirectory(file, destSubFile, preserveTime, overwrite);
                    }
                }
            }
        }
    }

    public static boolean contentEquals(File file1, File file2) throws IOException {
        logger.debug("contentEqualsRoughly, file 1: " + file1 + ", file2:" + file2);

        // compareFiles returns 0 when the lengths differ, giving false, and 1 when both resolve to
        // the same canonical file, giving true (1 != 0). Any other case returns -1 and falls
        // through. compareFiles also throws if either file is missing or is a directory.
        int compareFileState = compareFiles(file1, file2);
        if (compareFileState >= 0) {
            return compareFileState != 0;
        }

        if (file1.length() != file2.length()) {
            // lengths differ, cannot be equal
            logger.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return false;
        }

        // Files under 50 bytes, for example a 49-byte pair, are compared in full instead of being
        // sampled.
        if (file1.length() < 50) {
            // compare original content
            int smallFileState = compareFiles(file1, file2);
            if (smallFileState < 0) {
                return compareFullContent(file1, file2);
            }

            return smallFileState != 0;
        }

        // Larger files are judged only by three 10-byte samples, so differences elsewhere are not
        // seen. For a 1000-byte file the samples start at 0 (begin), 990 (end) and 1000/2 - 5 =
        // 495 (middle), and the first mismatching sample returns false.
        if (!isBeginSame(file1, file2)) {
            return false;
        }

        if (!isEndSame(file1, file2)) {
            return false;
        }

        if (!isMiddleSame(file1, file2)) {
            return false;
        }

        return true;
    }

    /**
     * Streams both files one byte at a time. It returns false at the first differing byte, and
     * true only if file2 runs out exactly when file1 does.
     */
    private static boolean compareFullContent(File file1, File file2) throws IOException {

        InputStream input1 = null;
        InputStream input2 = null;
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);

            // Buffering the streams keeps the single-byte read calls from each going to the file.
            InputStream is1 =
                    (input1 instanceof BufferedInputStream) ?
                            input1 : new BufferedInputStream(input1);
            InputStream is2 =
                    input2 instanceof BufferedInputStream ?
                            input2 : new BufferedInputStream(input2);

            // continue only if there are bytes to compare
            int ch1 = is1.read();
            while (-1 != ch1) {
                int ch2 = is2.read();
                if (ch1 != ch2) {
                    return false;
                }
                ch1 = is1.read();
            }

            // A file2 that is longer but shares file1's bytes as a prefix is still unequal,
            // because a further byte remains after file1 ends.
            return is2.read() == -1;
        } finally {
            // Close failures are swallowed so they cannot replace the returned result or an
            // exception thrown from the comparison.
            if (input1 != null) {
                try {
                    input1.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (input2 != null) {
                try {
                    input2.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private static boolean isMiddleSame(File file1, File file2) throws IOException {
        long fileLength = file1.length();
        int length = 10;
        // The 10-byte window is centred on the file's midpoint. For a 51-byte file the offset is
        // 25 - 5 = 20, covering bytes 20 to 29.
        long offset = fileLength / 2 - length / 2;

        boolean ret = rangeEquals(file1, file2, offset, length);
        return ret;
    }

    private static boolean isEndSame(File file, File destFile) throws IOException {
        int length = 10;
        // The window covers the last 10 bytes. For a 60-byte file the offset is 50.
        long offset = file.length() - length;
        boolean ret = rangeEquals(file, destFile, offset, length);
        return ret;
    }

    private static boolean isBeginSame(File file, File destFile) throws IOException {
        int length = 10;
        boolean ret = rangeEquals(file, destFile, 0, length);
        return ret;
    }

    /**
     * Compares length bytes starting at offset in both files. If the range runs past the end of
     * either file it logs a warning and returns false, and the file2 case is also reported to
     * ErrorHandler as an IllegalArgumentException. Otherwise it opens both files with
     * RandomAccessFile, reads one buffer from each and compares them element by element.
     */
    public static boolean rangeEquals(File file1, File file2, long offset, int length) throws IOException {
        if (offset + length > file1.length()) {
            logger.warn(new StringBuilder()
                    .append("offset + length is large than the length of file1:")
                    .append(file1.getAbsolutePath())
                    .append(", offset: ").append(offset)
                    .append(", length: ").append(length)
                    .append(", file1 length: ").append(file1.length())
                    .toString(), null);
            return false;
        }

        if (offset + length > file2.length()) {
            String msg = new StringBuilder()
                    .append("offset + length is large than the length of file2:")
                    .append(file2.getAbsolutePath())
                    .append(", offset: ").append(offset)
                    .append(", length: ").append(length)
                    .append(", file2 length: ").append(file2.length())
                    .toString();
            logger.warn(msg, null);
            ErrorHandler.getInstance().report(new IllegalArgumentException(msg));
            return false;
        }

        RandomAccessFile raf1 = null;
        RandomAccessFile raf2 = null;
        try {
            raf1 = new RandomAccessFile(file1, "");
            raf2 = new RandomAccessFile(file2, "");

            byte[] buffer1 = new byte[length];
            byte[] buffer2 = new byte[length];

            // A newly opened RandomAccessFile starts at position 0, so the seek is only needed for
            // a positive offset.
            if (offset > 0) {
                raf1.seek(offset);
                raf2.seek(offset);
            }
            raf1.read(buffer1);
            raf2.read(buffer2);
            if (buffer1 != buffer2) {
                if (buffer1.length == buffer2.length) {
                    // The first byte that differs returns false; if none differs, the range counts
                    // as equal.
                    for (int i = 0; i < length; i++) {
                        if (buffer1[i] != buffer2[i]) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        } finally {
            // Unlike compareFullContent, a failure while closing here propagates to the caller.
            if (raf1 != null) {
                raf1.close();
            }
            if (raf2 != null) {
                raf2.close();
            }
        }
    }

    /**
     * Copy file
     * @return return true if copy is canceled, otherwise return false
     */
    public static boolean copyFile(File srcFile, File destFile, boolean preserveTime, CopyProgressListener copyProgressListener, boolean overwrite) throws IOException {
        // A null source or destination fails fast with a NullPointerException before any logging
        // or file-system access.
        Objects.requireNonNull(srcFile, "Source file must not be null");
        Objects.requireNonNull(destFile, "Destination file must not be null");
        logger.info("event: ==> Copy : " + srcFile.toString() + " -> " + destFile.toString());
        if (!srcFile.exists()) {
            throw new FileNotFoundException(srcFile.getAbsolutePath() + " doesn't exist");
        }

        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        }

        // Comparing canonical paths catches the same file reached through different spellings,
        // such as a path containing "..".
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        }

        // Missing parent directories are created now so that the free-space query below can read
        // an existing directory.
        if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
            if (!destFile.getParentFile().mkdirs()) {
                throw new IOException("Destination '" + destFile + "' directory cannot be created");
            }
        }
        long availableSpaceOfDestFolder = 0;
        String parentPath = destFile.getParent();
        // If the destination directory does not exist, the available space counts as 0, which
        // refuses every copy except one of an empty source.
        if (!new File(parentPath).exists()) {
            availableSpaceOfDestFolder = 0;
        } else {
            File parentFile = new File(parentPath);
            availableSpaceOfDestFolder = parentFile.getUsableSpace();
            parentFile.getTotalSpace();
        }
        // The space is formatted only for the error message. Values under 1024 are shown as a
        // plain byte count. Otherwise exp is the whole part of log base 1024: for example
        // 5,000,000 bytes gives exp 2 and a scaled value of about 4.77.
        if (availableSpaceOfDestFolder < srcFile.length()) {
            //human readable size of the available space
            String availableSize;
            if (availableSpaceOfDestFolder == 0) {
                availableSize = "0";
            } else if (availableSpaceOfDestFolder < 1024) {
                availableSize = availableSpaceOfDestFolder + "";
            } else {
                int exp = (int) (Math.log(availableSpaceOfDestFolder) / Math.log(1024));
                String unitPrefix = "" + "".charAt(exp - 1);
                availableSize = String.format(AppContextHolder.getLocale(), "",
                        availableSpaceOfDestFolder / Math.pow(1024, exp), unitPrefix);
            }
            String errMsg = "No enough space for " + destFile.getParent()
                    + ", its available size is: " + availableSize;
            throw new IOException(errMsg);
        }

        // An existing destination must be a writable file and overwrite must be set; any other
        // case is rejected before listeners are notified or any file is opened.
        if (destFile.exists()) {
            if (destFile.isDirectory()) {
                throw new IOException("Destination '" + destFile + "' exists and is a directory.");
            }

            //check if can overwrite
            if (!overwrite) {
                throw new IOException("Destination '" + destFile + "' exists.");
            }

            if (!destFile.canWrite()) {
                throw new IOException("Destination '" + destFile + "' exists but is read-only");
            }
        }

        //ensure parent directory
        if (!ensureParentDirectory(destFile)) {
            throw new IOException("Failed to ensure the parent directory of the file:" + destFile);
        }

        boolean rename = false;
        // onBeforeCopy runs before any bytes are written. An exception from a listener aborts the
        // copy with nothing created.
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onBeforeCopy(srcFile, destFile);
        }
        logger.debug("Copy, " + srcFile.getAbsolutePath() + " -> " + destFile.getAbsolutePath());

        //if destFile exist, copy it to a temp dest file, then copy
        File tempDestFile = null;
        // When overwriting, the data first goes to a sibling named name_UUID. The existing
        // destination therefore stays intact until the copy has been verified.
        if (destFile.exists()) {
            if (overwrite) {
                File tempDestDir = destFile.getParentFile();
                String tempDestFileName = destFile.getName() + "_" + UUID.randomUUID().toString();
                tempDestFile = new File(tempDestDir, tempDestFileName);
                logger.debug("destFile exist, create temp file::" + tempDestFile.getName());
            } else {
                throw new IOException("Destination '" + destFile + "' exists.");
            }
        }
        File fileToCopyTo = tempDestFile != null ? tempDestFile : destFile;

        //copy
        FileInputStream input = null;
        FileChannel inputChannel = null;
        FileOutputStream output = null;
        FileChannel outputChannel = null;

        // transfered is both the next byte position and the progress count. size is captured once,
        // so the source growing during the copy is not followed.
        long transfered = 0;
        long size = 0;
        // The 256 KiB buffer is used only by the positional path for positions beyond
        // Integer.MAX_VALUE.
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);

        // Set after the one-time force(true) that precedes the first positional iteration, so that
        // call runs only once.
        boolean hasForceException = false;
        // Ensures the zero-byte warning is logged at most once inside the loop, with one more log
        // after the streams are closed.
        boolean hasByteCountZeroIssue = false;
        boolean cancelled = false;
        try {
            input = new FileInputStream(srcFile);
            output = new FileOutputStream(fileToCopyTo);

            inputChannel = input.getChannel();
            outputChannel = output.getChannel();

            size = inputChannel.size(); //file length
            // Each iteration checks for cancellation first. A cancelled copy deletes the partial
            // file and leaves the loop with cancelled set to true.
            while (transfered < size) {
                //check if cancel is triggered
                if (copyProgressListener != null && copyProgressListener.isCancelled()) {
                    //delete the file
                    if (fileToCopyTo.exists()) {
                        deleteFile(fileToCopyTo); //remove the partially copied file
                    }
                    logger.info("Copy is cancelled.");
                    cancelled = true;
                    break;
                }
                long originalPosition = transfered;
                // Each fast-path step moves at most 4096 bytes. A 10,000-byte file takes three
                // steps: 4096, 4096 and 1808.
                long count = size - transfered; //file length
                if (count > 4096) {
                    count = 4096;
                }

                long byteCount = 0;
                // Beyond Integer.MAX_VALUE the copy switches from transferFrom to an explicit
                // positional read and write through the buffer, calling force(true) after each
                // write.
                if (originalPosition > Integer.MAX_VALUE) {
                    //force copy
                    if (!hasForceException) {
                        try {
                            // Flushes everything written so far to the device before the
                            // positional path starts.
                            outputChannel.force(true);
                        } catch (ClosedByInterruptException closedByInterruptException) {
                            logger.debug("Cancel copy by interrupt");
                            if (fileToCopyTo.exists()) {
                                deleteFile(fileToCopyTo); //remove the partially copied file
                            }
                            if (copyProgressListener != null && copyProgressListener.isCancelled()) {
                                logger.info("Copy is cancelled.");
                                cancelled = true;
                            }
                            break;
                        } catch (IllegalArgumentException illegalArgumentException) {
                            if (fileToCopyTo.exists()) {
                                deleteFile(fileToCopyTo); //remove the partially copied file
                            }
                            throw new IOException(illegalArgumentException);
                        }
                        hasForceException = true;
                    }

                    try {
                        // flip switches the buffer from filling to draining for the write at the
                        // same position. compact keeps any bytes that were not written for the
                        // next iteration.
                        inputChannel.read(buffer, transfered);
                        buffer.flip();
                        byteCount = outputChannel.write(buffer, transfered);
                        outputChannel.force(true);
                        buffer.compact();
                    } catch (ClosedByInterruptException closedByInterruptException) {
                        logger.debug("Cancel copy by interrupt");
                        if (fileToCopyTo.exists()) {
                            deleteFile(fileToCopyTo); //remove the partially copied file
                        }
                        if (copyProgressListener != null && copyProgressListener.isCancelled()) {
                            logger.info("Copy is cancelled.");
                            cancelled = true;
                        }
                        break;
                    } catch (IllegalArgumentException illegalArgumentException) {
                        if (fileToCopyTo.exists()) {
                            deleteFile(fileToCopyTo); //remove the partially copied file
                        }
                        throw new IOException(illegalArgumentException);
                    }
                } else {
                    //fast mode
                    try {
                        // Returns the number of bytes actually transferred, which can be fewer
                        // than count or even 0.
                        byteCount = outputChannel.transferFrom(inputChannel, transfered, count);

                    } catch (ClosedByInterruptException closedByInterruptException) {
                        logger.debug("Cancel copy by interrupt");
                        if (fileToCopyTo.exists()) {
                            deleteFile(fileToCopyTo); //remove the partially copied file
                        }
                        if (copyProgressListener != null && copyProgressListener.isCancelled()) {
                            logger.info("Copy is cancelled.");
                            cancelled = true;
                        }
                        break;
                    } catch (IllegalArgumentException illegalArgumentException) {
                        if (fileToCopyTo.exists()) {
                            deleteFile(fileToCopyTo); //remove the partially copied file
                        }
                        throw new IOException(illegalArgumentException);
                    }
                }

                // A zero-byte step leaves transfered unchanged, so the next iteration retries the
                // same position.
                if (byteCount <= 0 && !hasByteCountZeroIssue) {
                    logger.warn("hasByteCountZeroIssue", null);
                    hasByteCountZeroIssue = true;
                }
                transfered += byteCount;
                // Progress is reported as (bytes so far, total) only while the listener is not
                // cancelled.
                if (copyProgressListener != null) {
                    if (!copyProgressListener.isCancelled()) {
                        copyProgressListener.onProgress(transfered, size);
                    }
                }
            }
            // Flush and sync run only after a complete copy, so the data reaches the disk before
            // it is verified.
            if (!cancelled) {
                output.flush();
                output.getFD().sync(); //flush it to disk
            }
        } catch (Exception e) {
            // Any failure deletes the partial target and rethrows the original exception.
            if (fileToCopyTo.exists()) {
                deleteFile(fileToCopyTo); //remove the partially copied file
            }
            throw e;
        } finally {
            // Output resources are closed before input ones, and each close failure is ignored so
            // that every resource still gets closed.
            if (outputChannel != null) {
                try {
                    outputChannel.close();
                } catch (IOException e) {
                    //ignore
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    //ignore
                }
            }

            if (inputChannel != null) {
                try {
                    inputChannel.close();
                } catch (IOException e) {
                    //ignore
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }

        if (hasByteCountZeroIssue) {
            logger.warn("hasByteCountZeroIssue", null);
        }

        // A completed copy must pass contentEquals; on a mismatch the target is deleted and an
        // IOException is thrown. A cancelled copy returns true without touching an existing
        // destination.
        if (!cancelled) {
            //check if copy successful
            if (!contentEquals(srcFile, fileToCopyTo)) {
                deleteFile(fileToCopyTo);
                throw new IOException("targetFile is not content equal with srcFile");
            }
        } else {
            return true;
        }

        //back up destFile
        File backupFile = null;
        // The old destination is moved aside to path-UUID so the verified temp file can take its
        // name. The result of this rename is not checked.
        if (tempDestFile != null) {
            if (destFile.exists()) {
                String backupDestFilePath = destFile.getPath() + "-" + UUID.randomUUID().toString();
                backupFile = new File(backupDestFilePath);
                renameFile(destFile, backupFile);
            }
        }

        if (tempDestFile != null) {
            //rename
            rename = renameFile(tempDestFile, destFile);
            if (!rename) {
                //try best, it does not matter if it not success
                if (tempDestFile.exists()) {
                    deleteFile(tempDestFile);
                }

                //restore old destFile if possible
                if (backupFile != null && backupFile.exists()) {
                    renameFile(backupFile, destFile);
                }

                throw new IOException("Rename tempDestFile to destFile failed");
            } else {
                //try best, it does not matter if it not success
                //remove backupFile
                if (backupFile != null && backupFile.exists()) {
                    //try best, it does not matter if it not success
                    deleteFile(backupFile);
                }
            }
        }

        //update file modification date
        if (preserveTime) {
            // A lastModified of 0 means the time is unavailable, so it is skipped. Failing to set
            // the time is only logged.
            long lastModified = srcFile.lastModified();
            if (lastModified > 0 && !destFile.setLastModified(lastModified)) {
                logger.warn("Fail to set last modified time", null);
            }
        }

        // onCopied fires only for copies that completed and were verified; the false return means
        // the copy was not cancelled.
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onCopied(srcFile, destFile);
        }
        return false;
    }

    /**
     * Deletes one file or empty directory. onBeforeDelete is always called first, onDeleted only
     * when File.delete succeeds, and the delete result is returned.
     */
    public static boolean deleteFile(File file) {
        notifyBeforeDelete(file);
        boolean deleteSuccess = file.delete();
        if (deleteSuccess) {
            notifyDeleted(file);
        }
        return deleteSuccess;
    }

    /**
     * Deletes a tree depth first, and a missing path counts as success. Each plain file gets
     * before and after notifications. The first file or subfolder that cannot be deleted stops the
     * walk and returns false, leaving the rest in place. Finally the folder itself is deleted,
     * which also covers a plain file passed in directly. For a folder holding a.txt and sub/b.txt,
     * the contents go first (in listFiles order, which is unspecified), then the folder.
     */
    public static boolean deleteRecursively(File folder) {
        logger.debug("==> deleteRecursively: " + folder);
        if (!folder.exists()) {
            return true;
        }

        if (folder.isDirectory()) {
            File[] fileList = folder.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    if (file.isFile()) {
                        notifyBeforeDelete(file);
                        boolean deleted = file.delete();
                        if (!deleted) {
                            logger.warn("Fail to delete file, path: " + file.getAbsolutePath(), null);
                            return false;
                        } else {
                            notifyDeleted(file);
                        }
                        continue;
                    }

                    boolean subFolderDeleteSuccess = deleteRecursively(file);
                    if (!subFolderDeleteSuccess) {
                        return false;
                    }
                }
            }
        }
        //delete folder
        notifyBeforeDelete(folder);
        boolean deleted = folder.delete();
        if (deleted) {
            notifyDeleted(folder);
        } else {
            logger.warn("Fail to delete file, path: " + folder.getAbsolutePath(), null);
        }
        return deleted;
    }

    /**
     * Same behaviour and result as deleteRecursively.
     */
    public static boolean deleteDir(File dir) {
        return deleteRecursively(dir);
    }

    /**
     * Returns true when destFile's parent already is a directory, or is created by mkdirs. Returns
     * false when destFile has no parent (for example new File("a.txt")) or when the parent exists
     * as a plain file, because mkdirs then fails.
     */
    public static boolean ensureParentDirectory(File destFile) {
        File parentFileDir = destFile.getParentFile();
        if (parentFileDir != null) {
            if (parentFileDir.exists() && parentFileDir.isDirectory()) {
                //ok
            } else {
                boolean ok = false;
                if (!parentFileDir.isDirectory() && !parentFileDir.mkdirs()) {
                    ok = false;
                } else {
                    ok = true;
                }

                if (!ok) {
                    //create fail
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Move file/folder from srcFile to destFile.
     * If srcFile is a file, then after moving, srcFile will be deleted.
     */
    public static void moveFile(File srcFile, File destFile, boolean allowToTryCopy) throws IOException {
        // A null source or destination fails fast with a NullPointerException before anything is
        // logged.
        Objects.requireNonNull(srcFile, "Source file must not be null");
        Objects.requireNonNull(destFile, "Destination file must not be null");
        String eventMsg = new StringBuilder()
                .append("Move file,  ")
                .append(srcFile.getAbsolutePath())
                .append(" -> ")
                .append(destFile.getAbsolutePath())
                .toString();
        logger.info("event: " + eventMsg);

        if (!srcFile.exists()) {
            throw new FileNotFoundException(srcFile.getAbsolutePath() + " doesn't exist");
        }

        // An existing destination is always rejected, so a move never overwrites. This differs
        // from copyFile's overwrite option.
        if (destFile.exists()) {
            String errMsg = new StringBuilder()
                    .append("Dest file already exists, path: ")
                    .append(destFile.getAbsolutePath())
                    .toString();
            throw new IOException(errMsg);
        }

        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            String errMsg = new StringBuilder()
                    .append("Src and dest are the same, src: ")
                    .append(srcFile.getAbsolutePath())
                    .append(", dest: ")
                    .append(destFile.getAbsolutePath())
                    .toString();
            throw new IOException(errMsg);
        }

        File destParent = destFile.getParentFile();
        if (destParent != null) {
            if (!destParent.exists()) {
                if (!destParent.mkdirs()) {
                    String errMsg = new StringBuilder()
                            .append("Fail to create directory, path: ")
                            .append(destParent.getAbsolutePath())
                            .toString();
                    throw new IOException(errMsg);
                }
            }
        }

        //ensure parent directory
        if (!ensureParentDirectory(destFile)) {
            throw new IOException("Failed to ensure the parent directory of the file:" + destFile);
        }

        // Try to move the file/folder directly
        boolean rename = renameFile(srcFile, destFile);
        // needToDeleteSrcFile marks the copy fallback. After a successful rename there is no
        // source left to remove.
        boolean needToDeleteSrcFile = false;
        if (!rename) {
            logger.debug("Rename in normal way failed.");
            // Without allowToTryCopy, a failed rename falls through to the existence check below,
            // which throws.
            if (!allowToTryCopy) {
                //not move by copy
            } else {
                //move by copy
                logger.debug("Copy file");
                needToDeleteSrcFile = true;
                // Files go through copyFile with preserveTime set and overwrite off. Directories
                // go through copyDirectory.
                if (srcFile.isFile()) {
                    boolean isCancelled = copyFile(srcFile, destFile, true, null, false);
                    if (isCancelled) {
                        return;
                    }
                } else {
                    // So we have to copy and then delete the source file
                    FileUtils.copyDirectory(srcFile, destFile, true, false);
                }
                // The source tree is deleted straight after copying, and the result of that delete
                // is not checked.
                FileUtils.deleteRecursively(srcFile);
            }
        }

        // Whichever path was taken, the move counts as done only if the destination now exists.
        if (!destFile.exists()) {
            String errMsg = new StringBuilder()
                    .append("Rename ")
                    .append(srcFile.getAbsolutePath())
                    .append("")
                    .append(destFile.getAbsolutePath())
                    .append(" failed.")
                    .toString();
            throw new IOException(errMsg);
        }

        // A second attempt to remove leftover source, made only when contentEquals still finds it
        // equal to the destination.
        if (needToDeleteSrcFile) {
            // moved by copy, so the src file can be deleted
            if (srcFile.exists()) {
                if (contentEquals(srcFile, destFile)) {
                    logger.debug("Delete source file:" + srcFile);
                    boolean result = FileUtils.deleteFile(srcFile);
                }
            }
        }
    }

    /**
     * Compare file to check if they are content equal
     *
     * @return if greate or equal to 0, it means the result is certain, it can decide whether the content of file1 and file2 is same or not.
     */
    public static int compareFiles(File file1, File file2) throws IOException {
        // A null argument fails fast with a NullPointerException before any file-system access.
        Objects.requireNonNull(file1, "File1 must not be null");
        Objects.requireNonNull(file2, "File2 must not be null");

        // Missing files raise FileNotFoundException and directories raise IOException, so callers
        // relying on the return code only ever see regular files.
        if (!file1.exists()) {
            throw new FileNotFoundException(file1 + " is not found");
        }

        if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        }

        if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        }

        // Returns 0 when lengths differ, for example 10 bytes against 12. Equal lengths with the
        // same canonical file return 1, and any other case returns -1, meaning the content must be
        // inspected.
        if (file1.length() != file2.length()) {
            // lengths differ, cannot be equal
            logger.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return 0;
        }

        if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            // same file
            return 1;
        }

        return -1;
    }

    /**
     * Calls onBeforeRename on every listener, attempts File.renameTo, and calls onRenamed only
     * when it succeeds. renameTo is platform-dependent and can fail, for example across file
     * systems, in which case false is returned and nothing is notified.
     */
    public static boolean renameFile(File srcFile, File destFile) {
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onBeforeRename(srcFile, destFile);
        }

        boolean rename = srcFile.renameTo(destFile);
        if (rename) {
            for (FileOperationListener fileOperationListener : listeners) {
                fileOperationListener.onRenamed(srcFile, destFile);
            }
        }
        return rename;
    }

    /**
     * Sends onDeleted to each listener in list order; it is called only after a successful delete.
     */
    public static void notifyDeleted(File file) {
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onDeleted(file);
        }
    }

    /**
     * Sends onBeforeDelete to each listener, even when the delete that follows then fails.
     */
    public static void notifyBeforeDelete(File file) {
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onBeforeDelete(file);
        }
    }

    /**
     * Callbacks around file operations: each "before" method fires ahead of the attempt and each
     * matching past-tense method only after it succeeds. copyFile itself renames and deletes temp
     * and backup files, so listeners also see those internal steps during a copy.
     */
    public interface FileOperationListener {
        void onRenamed(File srcFile, File destFile);

        void onBeforeRename(File srcFile, File destFile);

        /**
         * Not called for cancelled copies or for copies that fail verification.
         */
        void onCopied(File srcFile, File destFile);

        void onBeforeCopy(File srcFile, File destFile);

        void onDeleted(File file);

        /**
         * Fires even when the delete that follows fails, so it is not always paired with
         * onDeleted.
         */
        void onBeforeDelete(File file);
    }
}
