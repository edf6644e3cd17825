package com.renvalia.center.ui;

/**
 * 上传头像的返回：新头像地址
 */
public class AvatarEntity {

    /**
     * The name must stay user_img to match the response key. The getter keeps the underscore.
     */
    private String user_img;

    public String getUser_img() {
        return user_img;
    }
}
