/*
 * Holds a single shared constant naming a temporary directory path segment.
 */
package tmgg.me.silicompresslibrary.videocompression;

public class Config {
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";
}
