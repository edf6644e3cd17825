/*
 * Maps bracketed emoji names such as "[亲亲]" to drawable resource ids for one emoji type, the
 * classic set of twenty entries, and answers lookups by type and name. The text-to-image code in
 * this package calls getImgByName for each bracketed token and treats -1 as "not an emoji".
 */
package com.renvalia.center.ui.message.emojikeyboard;

import android.support.v4.util.ArrayMap;

import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;

/**
 * Description: 表情的工具
 */

public class MyEmotionUtils {

    //经典表情
    public static final int EMOTION_CLASSIC_TYPE = 1;

    //默认的常规表情
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = null;
    /**
     * The same instance is returned by getEmojiMap for every type other than EMOTION_CLASSIC_TYPE,
     * so anything put into it is seen by all such callers.
     */
    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<>();

    static {
        // Filled once when the class loads. The keys include the square brackets, so a lookup must
        // pass the whole token: "[晕]", not "晕".
        EMOTION_CLASSIC_MAP = new ArrayMap<>();

        EMOTION_CLASSIC_MAP.put("[纠结]",R.drawable.emoji01);
        EMOTION_CLASSIC_MAP.put("[伤心]",R.drawable.emoji02);
        EMOTION_CLASSIC_MAP.put("[漏齿笑]",R.drawable.emoji03);
        EMOTION_CLASSIC_MAP.put("[亲亲]",R.drawable.emoji04);
        EMOTION_CLASSIC_MAP.put("[可怜]",R.drawable.emoji05);
        EMOTION_CLASSIC_MAP.put("[白眼]",R.drawable.emoji06);
        EMOTION_CLASSIC_MAP.put("[晕]",R.drawable.emoji07);
        EMOTION_CLASSIC_MAP.put("[大哭]",R.drawable.emoji08);
        EMOTION_CLASSIC_MAP.put("[酷]",R.drawable.emoji09);
        EMOTION_CLASSIC_MAP.put("[害羞]",R.drawable.emoji10);
        EMOTION_CLASSIC_MAP.put("[心塞]",R.drawable.emoji11);
        EMOTION_CLASSIC_MAP.put("[瞌睡]",R.drawable.emoji12);
        EMOTION_CLASSIC_MAP.put("[再见]",R.drawable.emoji13);
        EMOTION_CLASSIC_MAP.put("[斜眼笑]",R.drawable.emoji14);
        EMOTION_CLASSIC_MAP.put("[流汗]",R.drawable.emoji15);
        EMOTION_CLASSIC_MAP.put("[震惊]",R.drawable.emoji16);
        EMOTION_CLASSIC_MAP.put("[嘘]",R.drawable.emoji17);
        EMOTION_CLASSIC_MAP.put("[咒骂]",R.drawable.emoji18);
        EMOTION_CLASSIC_MAP.put("[啊哼]",R.drawable.emoji19);
        EMOTION_CLASSIC_MAP.put("[呕吐]",R.drawable.emoji20);
    }


    /**
     * 通过表情的type 与 name 通过map去寻找对应的ID值
     */
    public static int getImgByName(int type, String name) {
        Integer integer = null;
        switch (type) {

            case EMOTION_CLASSIC_TYPE://经典表情
                integer = MyEmotionUtils.EMOTION_CLASSIC_MAP.get(name);
                break;

            default:
                KLog.e("the emojiMap is null!! Handle Yourself ");
                break;
        }
        // An unknown type and a name missing from the map both come back as -1; for example,
        // getImgByName(1, "[笑]") gives -1.
        return integer == null ? -1 : integer;
    }


    /**
     * 获得该种表情类型的集合
     */
    public static ArrayMap<String, Integer> getEmojiMap(int type) {
        switch (type) {

            case EMOTION_CLASSIC_TYPE://经典表情
                return EMOTION_CLASSIC_MAP;
            default:
                return EMPTY_MAP;
        }

    }
}
