/*
 * Stand-in for the Luban image compressor's OnCompressListener (c.a.a.b_2 in the tree):
 * a() onStart, a(File) onSuccess, a(Throwable) onError; all called on the main thread.
 */
package c.a.a;

import java.io.File;

public interface b_2 {
    void a();

    void a(File file);

    void a(Throwable e);
}
