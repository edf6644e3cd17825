package com.renvalia.center.ui.message.emojikeyboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Description: 表情面板页面的工厂
 */
public class FragmentFactory {

    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private static FragmentFactory factory;

    private FragmentFactory() {
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static FragmentFactory getSingleFactoryInstance() {
        if (factory == null) {
            synchronized (FragmentFactory.class) {
                if (factory == null) {
                    factory = new FragmentFactory();
                }
            }
        }
        return factory;
    }

    /**
     * 一页某类表情（如 MyEmotionUtils.EMOTION_CLASSIC_TYPE），每次返回一个新页面
     */
    public Fragment getThemeFragment(int emotionType) {
        // The type goes into the arguments bundle, so the page can read it back after the system
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(EMOTION_MAP_TYPE, emotionType);
        EmotiomComplateThemeFragment fragment = new EmotiomComplateThemeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
