// Stand-in for PictureSelector's ImagesObservable (com.luck.picture.lib.observable): holds the media
// last loaded for the picker, to be cleared when the picker goes.
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {

    private static final ImagesObservable INSTANCE = new ImagesObservable();
    private final List<LocalMedia> medias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void saveLocalMedia(List<LocalMedia> list) {
        medias.clear();
        if (list != null) medias.addAll(list);
    }

    public synchronized void clearLocalMedia() {
        medias.clear();
    }
}
