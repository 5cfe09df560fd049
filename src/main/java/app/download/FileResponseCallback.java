/*
 * Saves an HTTP response body to destDir/fileName, passing every byte through XorOutputStream with
 * a fixed one-byte key. When the length is known, it posts a ProgressRunnable to mainHandler after
 * each chunk. The returned File is what DownloadTask's onResponse casts and passes on.
 */
package app.download;

import okhttp3.OkHttpClient;
import okhttp3.Callback;

import app.common.Logger2;

import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileResponseCallback extends HttpDownloadCallback {

    public static final Logger2 logger = Logger2.forClass(FileResponseCallback.class);

    public String destDir;

    public String fileName;

    public FileResponseCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        File file = null;

        // 将响应内容异或加密后写入目标文件
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        XorOutputStream xos = null;
        long current = 0;

        try {
            is = response.body().byteStream();
            // OkHttp gives -1 when the response carries no length; then no progress is posted,
            // which also keeps ProgressRunnable from dividing by zero.
            final long total = response.body().contentLength();

            File dir = new File(destDir);
            if(!dir.exists()){
                boolean mk = dir.mkdirs();
                // A failed mkdirs is only logged; opening the FileOutputStream below then throws
                // if the directory is still missing.
                if(!mk){
                    logger.error("Create dest file dir failed", null);
                }
            }
            file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            xos = new XorOutputStream((byte) 0x79, fos);
            while ((len = is.read(buf)) != -1) {
                current += len;
                // XorOutputStream changes buf in place, which does no harm because the next read
                // refills it.
                xos.write(buf, 0, len);
                if (total > 0) {
                    mainHandler.post(new ProgressRunnable(this, current, total, id));
                }
            }
            xos.flush();
        } finally {
            response.body().close();

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (xos != null) {
                try {
                    xos.close();
                } catch (IOException e) {
                }
            }
        }

        return file;
    }
}
