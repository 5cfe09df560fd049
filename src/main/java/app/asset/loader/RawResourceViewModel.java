/*
 * ViewModel that copies a raw resource into a file on the calling thread, streaming 4 KB chunks
 * through buffered streams. loadedState is a LiveData field that copyRawResource itself never
 * sets.
 */
package app.asset.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.files.ColorFillParser;

public final class RawResourceViewModel extends ViewModel {
    public MutableLiveData<Boolean> loadedState;

    public RawResourceViewModel() {
        super();
        this.loadedState = new MutableLiveData();
    }

    public final void copyRawResource(@NonNull Context context, @RawRes int resId, @NonNull File targetFile) {
        // Existence is the only check: a target of any content or length counts as already copied.
        if(targetFile.exists()) {
            return;
        }

        InputStream is = context.getResources().openRawResource(resId);

        // Try-with-resources closes both streams, and the raw resource stream closes through its
        // buffered wrapper. I/O errors are logged and the partly written target file is removed.
        try (BufferedInputStream bis = new BufferedInputStream(is);
             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile))) {
            byte[] data = new byte[0x1000];
            while(true) {
                int count = bis.read(data);
                // read returns -1 at end of stream; any count of zero or below ends the copy.
                if(count <= 0) {
                    break;
                }

                bos.write(data, 0, count);
            }
            bos.flush();
        }
        catch(IOException e) {
            ColorFillParser.logger.error(e.getMessage(), null);
            targetFile.delete();
        }
    }
}
