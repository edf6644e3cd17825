/*
 * Shows the achievement card dialog over a FragmentActivity through one shared instance, which the
 * nested Holder class creates lazily the first time getInstance is called. showAchiCard fetches
 * the card fragment, shows it under the tag "achCard" and hands it the title, description, image
 * URL and accept listener.
 */
package com.renvalia.publics;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvalia.main.credit.achievements.AcceptListen;
import com.renvalia.main.credit.achievements.AchCardFragment;

public class AchievementCardUtil {
    private AchievementCardUtil() {
    }

    private static class Holder {
        public static final AchievementCardUtil instance = new AchievementCardUtil();
    }

    public static AchievementCardUtil getInstance() {
        return Holder.instance;
    }

    /**
     * 展示成就卡
     *
     * @param context 所在Activity
     * @param title 标题
     * @param desc2 描述
     * @param imgUrl2 图片链接URL
     */
    public void showAchiCard(FragmentActivity context, String title, String desc2,
                             String imgUrl2, AcceptListen listen2) {
        // isDestroyed exists only from API 17, so older devices skip this check and go on to show
        // the card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()){
            return;
        }
        AchCardFragment fragment = AchCardFragment.instance();
        try {
            // Runs queued transactions first so that isAdded reflects a card already being shown,
            // which keeps a second call from adding it twice.
            context.getSupportFragmentManager().executePendingTransactions();
            if (fragment != null && !fragment.isAdded()) {
                fragment.show(context.getSupportFragmentManager(), "achCard");
                //传给Fragment的数据
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("desc2", desc2);
                bundle.putString("imgUrl2", imgUrl2);
                fragment.setArguments(bundle);

                fragment.setAcceptListen(listen2);
            }
        } catch (Exception e) {
            // Any exception from the fragment manager is printed and swallowed, so the caller gets
            // no card and no error.
            e.printStackTrace();
        }
    }

}
