/*
 * Stand-in for the Luban image compressor's OnCompressListener (top.zibin.luban.OnCompressListener),
 * all called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
