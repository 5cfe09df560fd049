/*
 * Queues download tasks on a two-thread pool and runs each one over HttpURLConnection into a
 * temporary file beside the target path, resuming from that file's length with a Range header when
 * it already exists. A task moves from pending to running when a worker picks it up, and download
 * reports progress, cancellation, errors and completion through the shared callback. Cancelling a
 * running task only sets a flag that the copy loop checks after each read. A finished temp file is
 * renamed to the target path and, when an MD5 is given, verified; after each attempt, streams and
 * the connection are closed on a separate thread.
 */
package app.download2;

import android.os.SystemClock;
import android.text.TextUtils;

import app.common.Logger2;
import app.file.FileUtils;
import app.file.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static final Logger2 log = new Logger2(Logger2.createTag(""));

    /**
     * 等待执行的任务
     */
    public final List<DownloadTask> pending = new CopyOnWriteArrayList<>();

    /**
     * 正在执行的任务
     */
    public final List<DownloadTask> running = new CopyOnWriteArrayList<>();

    /**
     * Optional; every use is null-checked, and the worker in addTask only shuts the pool down when
     * a callback is set.
     */
    public DownloadListener callback;

    public DownloadManager() {
        // Two workers, so at most two downloads run at once; addTask creates a new pool if this
        // one has been shut down.
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Mutable descriptor shared by the caller, the queues and the worker thread; duplicate checks
     * and cancellation match tasks by id, not by object identity.
     */
    public static class DownloadTask {
        public long id;
        public String url;
        public String referer;
        public String path;
        /**
         * 完整性检查-MD5值
         */
        public String md5;

        /**
         * Set by cancel and polled by the worker twice: before a queued task starts, and after
         * each read in download.
         */
        public boolean cancelled;

        /**
         *
         * @param id        下载Id
         * @param url       下载链接
         * @param path      最终下载路径
         * @param referer   未使用，referer 始终置为 null
         * @param md5       文件MD5值，用来校验文件是否完整
         */
        public DownloadTask(long id, String url, String path, String referer,
                            String md5) {
            super();
            this.id = id;
            this.url = url;
            this.referer = null;
            this.path = path;
            this.md5 = md5;
        }

        public DownloadTask() {
        }
    }

    /**
     * No-op listener, so callers can override only the events they need.
     */
    public static class DefaultDownloadListener implements DownloadListener {

        @Override
        public void onProgress(DownloadTask task, long total, long done, long speed) {

        }

        @Override
        public void onError(DownloadTask task, int error) {

        }

        @Override
        public void onCancelled(DownloadTask task) {

        }

        @Override
        public void onFinished(DownloadTask task) {

        }

    }

    public interface DownloadListener {

        /**
         * 下载回调
         *
         * @param total 文件大小
         * @param done  当前下载大小
         * @param speed 下载速度
         *
         */
        void onProgress(DownloadTask task, long total, long done, long speed);

        /**
         * @param error 错误类型
         *             1：超过3次 下载错误
         *             2：下载完成，但改文件失败
         *             3：MD5验证失败
         */
        void onError(DownloadTask task, int error);

        /**
         * 取消下载
         */
        void onCancelled(DownloadTask task);

        /**
         * 下载成功
         */
        void onFinished(DownloadTask task);
    }

    /**
     * Not final because addTask replaces it after a shutdown.
     */
    public ExecutorService executor;

    /**
     * Streams the file through the digest in 8 KB chunks and returns it as hex; returns null when
     * the digest or the file cannot be opened, and wraps read failures in a RuntimeException.
     */
    public static String computeMd5(File file) {
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            log.error("Exception while getting digest", e);
            return null;
        }

        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.error("Exception while getting FileInputStream", e);
            return null;
        }
        byte[] buffer = new byte[8192];
        int byteCount;
        try {
            while ((byteCount = fis.read(buffer)) > 0) {
                digester.update(buffer, 0, byteCount);
            }
            byte[] digest = digester.digest();
            // Signum 1 treats the digest bytes as unsigned, so toString(16) never yields a minus
            // sign; leading zero digits are not kept.
            BigInteger bigInt = new BigInteger(1, digest);
            String md5 = bigInt.toString(16);
            md5 = String.format("", md5).replace(' ', '0');
            return md5;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                // Runs on success and on failure, so the file handle is released either way; a
                // close error is ignored.
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Names the partial file from the SHA-1 of the URL plus the task id, placed in the target's
     * parent directory. A later attempt with the same URL and id therefore finds the earlier bytes
     * and resumes.
     */
    public static File getTempFile(DownloadTask task) {
        StringBuilder sb = new StringBuilder();

        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            String s = task.url;
            md.update(s.getBytes(), 0, s.length());
            hash = HashUtils.bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, hash stays null and StringBuilder writes the text "null"
            // into the name.
            log.error(null, e);
        }
        sb.append(hash).append("_");
        sb.append(task.id).append(".download");
        File file = new File(task.path);
        return new File(file.getParentFile(), sb.toString());
    }

    /**
     * Runs one task synchronously on the calling thread, with up to three attempts. When a
     * callback is set, each outcome ends in one terminal event: finished, cancelled, or an error
     * code.
     */
    public static void download(DownloadManager dm, DownloadTask task) {
        log.debug("==> startDownload, url:" + task.url);

        File targetFile = new File(task.path);
        // An existing target counts as done without a request; its content is not checked against
        // the MD5.
        if (targetFile.exists()) {
            log.debug("Target file already exist, just complete. TargetFile:" + targetFile);
            if (dm.callback != null) {
                dm.callback.onFinished(task);
            }
            return;
        }

        String url = task.url;
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;

        int retry = 0;
        // Each pass is one attempt; an IOException falls through to the retry count below, while a
        // return leaves the loop directly.
        while (true) {
            IOException exception = null;
            File tempFile = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // 8 s to connect and 5 s per read; exceeding either throws an IOException, which
                // counts as a failed attempt.
                conn.setConnectTimeout(8 * 1000);
                conn.setReadTimeout(5 * 1000);

                String referer = task.referer;
                if (referer != null) {
                    conn.setRequestProperty("Referrer", referer);
                }

                conn.setRequestProperty("user-agent", "Mozilla/5.0 " +
                        "(Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML," +
                        " like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");

                long downloaded = 0;
                tempFile = getTempFile(task);
                // Resume: with 1048576 bytes already saved, the request sends Range:
                // bytes=1048576-.
                if (tempFile.exists()) {
                    log.debug("file already exist, goon download");
                    downloaded = tempFile.length();
                    conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
                } else {
                    FileUtils.ensureParentDirectory(tempFile);
                }
                conn.connect();

                String mimeType = conn.getHeaderField("content-type");
                log.debug("get mime type from header:" + mimeType + ", url:" + url);
                String type = null;
                if (mimeType != null && mimeType.equals("image")) {
                    type = "image";
                }

                // A server that ignores the range sends the whole file again: start it over.
                if (downloaded > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    downloaded = 0;
                }
                // On a 206, getContentLength counts only the remaining bytes, so the saved bytes
                // are added back: 1048576 saved plus 524288 sent gives 1572864. With no length and
                // nothing saved this is -1, and progress reports are skipped.
                long fileLength = conn.getContentLength() + downloaded;

                is = conn.getInputStream();
                // Appends when resuming; otherwise truncates, which also covers the reset to 0
                // above.
                if (downloaded > 0) {
                    os = new FileOutputStream(tempFile, true);
                } else {
                    os = new FileOutputStream(tempFile);
                }
                byte[] data = new byte[8192];
                int len;
                long lastBytes = downloaded;
                long lastTime = SystemClock.elapsedRealtime();
                while ((len = is.read(data)) != -1) {
                    // check cancel
                    if (task.cancelled) {
                        // Cancelling discards the partial file, so a later add starts from zero;
                        // the output stream is closed by closeAsync in finally.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        is.close();
                        if (dm.callback != null) {
                            dm.callback.onCancelled(task);
                        }
                        log.debug("Cancelled, url:" + url);
                        return;
                    }

                    downloaded += len;

                    if (fileLength > 0 && dm.callback != null) {
                        long now = SystemClock.elapsedRealtime();
                        long span = now - lastTime;
                        if (span > 1 * 1000) { // 进度1秒回调一次
                            // Integer division: 3000000 bytes over 1500 ms gives span / 1000 = 1
                            // and a speed of 3000000. Because span exceeds 1000, the divisor is
                            // never 0.
                            long speed = (downloaded - lastBytes) / (span / 1000);
                            dm.callback.onProgress(task, fileLength, downloaded, speed);
                            lastBytes = downloaded;
                            lastTime = now;
                        }
                    }
                    os.write(data, 0, len);
                }
                dm.pending.remove(task);
                // renameTo returns false instead of throwing; that case becomes error 2 below.
                boolean renameSuccess = tempFile.renameTo(new File(task.path));
                if (renameSuccess) {
                    if (dm.callback != null) {
                        // Final report at 100% with speed 0.
                        dm.callback.onProgress(task, fileLength, fileLength, 0);
                    }

                    boolean checkSuccess = true;
                    if (!TextUtils.isEmpty(task.md5)) {
                        long start = SystemClock.elapsedRealtime();
                        // A mismatch or a null hash deletes the renamed file and reports error 3;
                        // otherwise the bad file would later pass the existence check above as
                        // finished.
                        String md5 = computeMd5(new File(task.path));
                        long cost = SystemClock.elapsedRealtime() - start;
                        log.debug("Calculate MD5 time: " + cost);

                        if (md5 == null || !md5.equalsIgnoreCase(task.md5)) {
                            checkSuccess = false;
                            log.warn("MD5 mismatch. Expected: " + task.md5 + ", real: "
                                    + md5, null);
                            new File(task.path).delete();
                            if (dm.callback != null) {
                                dm.callback.onError(task, 3);
                            }
                            return;
                        }
                    }

                    if (checkSuccess) {
                        if (dm.callback != null) {
                            dm.callback.onFinished(task);
                        }
                        log.debug("Download Finished. Downloaded: " + downloaded
                                + ", FileLength: " + fileLength);
                    }
                }
                else if (dm.callback != null) {
                    log.debug("Rename failed. From: " + tempFile.getAbsolutePath()
                            + "" + task.path);
                    dm.callback.onError(task, 2);
                }
                // Success and rename failure both end the call without a retry.
                return;
            } catch (IOException e) {
                // Only IOExceptions are retried; a RuntimeException, such as one from computeMd5,
                // leaves download through the worker's finally block.
                exception = e;
            } finally {
                // Runs after every attempt, including returns, so closing happens off the download
                // thread.
                dm.closeAsync(is, os, conn);
            }

            ++retry;
            // Three failed attempts in total, then error 1.
            if (retry >= 3) {
                log.error("Download failed: " + url, exception);
                dm.pending.remove(task);
                if (dm.callback != null) {
                    dm.callback.onError(task, 1);
                }
                break;
            } else {
                log.debug("Download error: " + exception.getMessage() + ", retry: " + retry);
            }
        }
    }


    /**
     * 异步关闭资源
     */
    public final void closeAsync(final InputStream inputStream, final OutputStream outputStream,
            final HttpURLConnection connection) {

        // A new thread per call, so close and disconnect never block the caller; close errors are
        // ignored, and disconnect still runs after one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /**
     * 取消一个已经添加进管理器的下载<br>
     * 对于正在下载的任务，具有一定的延迟，IO操作阻塞的话，无法取消下载线程
     */
    public boolean cancel(long id) {
        log.debug("Cancel " + id);

        // Queued task: it is flagged, removed and reported as cancelled at once; the worker that
        // later dequeues it sees the flag and returns without downloading.
        DownloadTask task = findTask(pending, id);
        if (task != null) {
            log.debug("In queue, just cancel");
            task.cancelled = true;
            pending.remove(task);
            if (callback != null) {
                callback.onCancelled(task);
            }
            return true;
        }

        task = findTask(running, id);
        if (task != null) {
            // Running task: only the flag is set, and download reports onCancelled after its next
            // read returns; true is returned before that happens.
            task.cancelled = true;
            // if downloading, check cancel at there
            if (callback != null) {
                log.debug("Downloading, begin cancelling");
            }
            return true;
        }

        log.debug("Cannot find task:" + id);
        return false;
    }

    /**
     * 取消所有下载<br>
     * 对于正在下载的任务，具有一定的延迟，IO操作阻塞的话，无法取消下载线程
     */
    public void cancelAll() {
        // cancel() 会从 pending 中移除任务，因此遍历副本
        for (DownloadTask t : new ArrayList<>(pending)) {
            cancel(t.id);
        }
        // running is a CopyOnWriteArrayList, so this loop walks a snapshot even if a worker
        // removes the task meanwhile.
        for (DownloadTask t : running) {
            cancel(t.id);
        }
    }

    /**
     * Linear search by id; returns the first match, or null.
     */
    public final DownloadTask findTask(List<DownloadTask> l, long id) {
        for (DownloadTask task : l) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }

    public boolean hasTasks() {
        return pending.size() + running.size() > 0;
    }

    /**
     * 向下载管理器添加一个任务
     *
     * @param task
     * @return 是否成功加入任务
     * <p> 如果己经在管理器中，则返回false
     */
    public boolean addTask(final DownloadTask task) {
        // find in task list
        boolean contain = findTask(pending, task.id) != null || findTask(running, task.id) != null;
        // An id already queued or running is rejected, and the existing task is left unchanged.
        if (contain) {
            log.debug("Already in tasks, skip");
            return false;
        }

        log.debug("Add into queue task:" + task.url);
        pending.add(task);
        // A worker shuts the pool down once all work drains, so the next add needs a fresh pool.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The task leaves pending as soon as a thread picks it up; one cancelled while
                // queued stops here.
                pending.remove(task);
                if (task.cancelled) {
                    return;
                }

                running.add(task);
                try {
                    download(DownloadManager.this, task);
                } finally {
                    log.debug("Remove from running task:" + task.url);
                    running.remove(task);
                }

                // If this was the last task and a callback is set, the pool is stopped and both
                // lists are cleared.
                if (!hasTasks() && callback != null) {
                    // 所有任务执行完毕
                    executor.shutdownNow();
                    pending.clear();
                    running.clear();
                }
            }
        });
        return true;
    }
}
