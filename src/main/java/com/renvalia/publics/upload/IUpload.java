/*
 * Contract for sending one or more files together with string form parameters.
 */
package com.renvalia.publics.upload;

import java.io.File;
import java.util.Map;

//文件上传接口
public interface IUpload {

    void upload(Map<String, String> params, File... file);
}
