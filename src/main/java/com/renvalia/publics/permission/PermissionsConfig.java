package com.renvalia.publics.permission;

import android.Manifest;

/**
 * 申请权限时用的权限组
 */
public class PermissionsConfig {

    /** 拨打电话 */
    public static final String[] PHONE = {Manifest.permission.CALL_PHONE};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Read and write are requested together as one group.
     */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
