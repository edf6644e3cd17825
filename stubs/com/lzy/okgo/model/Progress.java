// Stand-in for OkGo's Progress (com.lzy.okgo.model): how far an upload or download has come.
package com.lzy.okgo.model;

public class Progress {
    /** Share done, 0..1 (stays 0 while the total size is unknown). */
    public float fraction;
    /** Bytes done so far. */
    public long currentSize;
    /** Bytes in all, -1 when unknown. */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? Math.min(1f, currentSize / (float) totalSize) : 0f;
    }

    @Override
    public String toString() {
        return "Progress{" + currentSize + "/" + totalSize + "}";
    }
}
