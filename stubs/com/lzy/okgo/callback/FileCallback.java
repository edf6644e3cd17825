// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): downloads the response body into
// destFileDir/destFileName; onSuccess gets the file, downloadProgress the progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.FileConvert;

import java.io.File;

public abstract class FileCallback extends AbsCallback<File> {

    private final FileConvert convert;

    public FileCallback(String destFileDir, String destFileName) {
        convert = new FileConvert(destFileDir, destFileName);
        convert.setCallback(this);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        try {
            return convert.convertResponse(response);
        } finally {
            response.close();
        }
    }
}
