// Stand-in for Tiny's FileCallback (com.zxy.tiny.callback): where a compressed file went.
package com.zxy.tiny.callback;

public interface FileCallback {
    /** On the main thread: outfile is the compressed file's path when isSuccess. */
    void callback(boolean isSuccess, String outfile);
}
