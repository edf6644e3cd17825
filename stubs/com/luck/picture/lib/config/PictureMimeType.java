// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config): media kinds and MIME
// types of pictures.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** The media kind of a MIME type: 2 (TYPE_VIDEO) for video/..., 3 for audio/..., else 1 (TYPE_IMAGE). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
        if (pictureType != null && pictureType.startsWith("audio")) return 3;
        return PictureConfig.TYPE_IMAGE;
    }

    /** The MIME type of a picture file, from its name (image/jpeg when unknown). */
    public static String createImageType(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".webp")) return "image/webp";
        if (name.endsWith(".bmp")) return "image/bmp";
        // Other suffixes give image/jpeg here, unlike the library, which returns image/ plus the
        // suffix.
        return "image/jpeg";
    }
}
