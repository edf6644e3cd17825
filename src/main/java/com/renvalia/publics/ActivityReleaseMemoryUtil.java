package com.renvalia.publics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.Collection;

/**
 * 页面销毁时释放内存：清空集合，断开列表的适配器，去掉图片和背景，移除子 View
 */
public class ActivityReleaseMemoryUtil {

    private static final ActivityReleaseMemoryUtil INSTANCE = new ActivityReleaseMemoryUtil();

    public static ActivityReleaseMemoryUtil getInstance() {
        return INSTANCE;
    }

    private ActivityReleaseMemoryUtil() {
    }

    /** 清空各个集合(null 跳过) */
    public void clearList(Collection<?>... lists) {
        if (lists == null) {
            return;
        }
        for (Collection<?> list : lists) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /** 断开 RecyclerView 的适配器，移除各容器的子 View */
    public void clearViewGroups(ViewGroup... groups) {
        if (groups == null) {
            return;
        }
        for (ViewGroup group : groups) {
            if (group == null) {
                continue;
            }
            if (group instanceof RecyclerView) {
                ((RecyclerView) group).setAdapter(null);
            }
            // AdapterView does not support removeAllViews and throws, so ListView, GridView and
            // similar views are skipped.
            if (!(group instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    /** 逐层去掉图片、背景并移除子 View */
    public void traverse(ViewGroup root) {
        if (root == null) {
            return;
        }
        // The traversal is depth-first: a child group is emptied before its own background is
        // cleared. Nothing is removed inside the loop, so the indices stay valid.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                traverse((ViewGroup) child);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            }
            // Backgrounds are cleared on every child, groups as well as leaves.
            child.setBackground(null);
        }
        root.setBackground(null);
        if (root instanceof RecyclerView) {
            ((RecyclerView) root).setAdapter(null);
        }
        // The same AdapterView rule applies to the root.
        if (!(root instanceof AdapterView)) {
            root.removeAllViews();
        }
    }

    /** 移除页面的内容 View */
    public void setContentViewNull(Activity activity) {
        // android.R.id.content holds the view given to setContentView. After this call the
        // activity's layout is detached.
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).removeAllViews();
        }
    }
}
