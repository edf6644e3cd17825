// Stand-in for PictureSelector's OnCompressListener (com.luck.picture.lib.compress): what Luban reports,
// on the main thread.
package com.luck.picture.lib.compress;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnCompressListener {

    void onStart();

    /** The same media, each with its compress path set. */
    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
