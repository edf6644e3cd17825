/*
 * Supplies a blank page inflated from fragment_empty, handing out one shared instance through
 * instance().
 */
package com.renvalia.main.circles.publishdynamic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvalia.R;

public class EmptyFragment extends Fragment {
    /**
     * Set on the first instance() call and, unlike the slot in EmojisFragment, never cleared here.
     */
    private static EmptyFragment fragment;

    public static EmptyFragment instance() {
        if (null == fragment) {
            fragment = new EmptyFragment();
        }
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty, container, false);

        return view;
    }
}
