// Stand-in for OkGo's PostRequest (com.lzy.okgo.request): a POST; the params go in a form body, or,
// once a file is added, in a multipart form with the files.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** A file under key (replacing the key's earlier files); a null file is left out. */
    public PostRequest<T> params(String key, File file) {
        if (key == null || file == null) return this;
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParams.put(key, files);
        return this;
    }

    /** Each file under the same key, after the key's earlier files. */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (key == null || files == null || files.isEmpty()) return this;
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        for (File f : files) if (f != null) list.add(f);
        return this;
    }

    @Override
    public okhttp3.Request buildRawRequest() {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String v : e.getValue()) form.add(e.getKey(), v);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String v : e.getValue()) multi.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
                for (File f : e.getValue()) {
                    multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(typeOf(f), f));
                }
            }
            body = multi.build();
        }
        return rawBuilder(parsedUrl()).post(withUploadProgress(body)).build();
    }

    private static MediaType typeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
