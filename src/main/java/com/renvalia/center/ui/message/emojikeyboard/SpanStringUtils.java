/*
 * Turns bracketed emoji tokens in a string into inline images sized to a TextView's text size,
 * optionally after shortening the text. Every method finds tokens with the same pattern: a '['
 * followed by one or more CJK or word characters and a ']'. It asks MyEmotionUtils.getImgByName
 * for each token's drawable, and tokens mapped to -1 stay as plain text. The character-count
 * variant picks a cut point and passes it to getEmotionAgainContent, which cuts the text, appends
 * dots and places the images. getEmotionContents instead records each token's start and length and
 * hands them to the width-based getEmotionAgainContent, which estimates pixel widths line by line
 * with isContainChinese deciding full-width characters.
 */
package com.renvalia.center.ui.message.emojikeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojicon.CenterAlignImageSpan;
import com.renvalia.publics.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本中的表情文字替换为表情图片
 */

public class SpanStringUtils {

    /**
     * The token characters stay in the string; each span only draws its image over them.
     */
    public static SpannableString getEmotionContent(int emotion_map_type, Context context, final TextView tv, String source) {

        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();

        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        // Every token ends with continue, so only an exception reaches the break. The break stops
        // the scan and returns the spans placed so far.
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            try {
                // 动态的取出对应的id
                Integer imgRes = MyEmotionUtils.getImgByName(emotion_map_type, key);//图片ID
                if (imgRes != -1) {

                    // The image is a square as tall as the text size in pixels; a 42 px text size
                    // gives 42 by 42 bounds.
                    int size = (int) tv.getTextSize();
                    //表情图的大小
                    Drawable drawable = res.getDrawable(imgRes);
                    drawable.setBounds(0, 0, size, size);
                    //通过这种方式来设置图片的大小
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    //开始替换，注意第2和第3个参数 表示从哪里开始替换到哪里替换结束（start和end）
                    //最后一个参数类似数学中的集合,[start,end)
                    spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }

        return spannableString;
    }

    /**
     * 带截取的
     * @param maxWidthChar 截取文本的长度
     */
    public static SpannableString getEmotionContent(int emotion_map_type, Context context, final TextView tv,int maxWidthChar, String source) {

        // Counts characters, not pixels. A known token counts as one character, so each one pushes
        // cutIndex right by its length minus one. Example: with maxWidthChar 10 and "ab[亲亲]"
        // followed by 14 letters (20 characters), the token at 2 lifts cutIndex to 13. No cut is
        // set in the loop, and 20 > 13, so the cut lands at 12.
        SpannableString spannableString = new SpannableString(source);
        int cutIndex = maxWidthChar;
        int lastStart = 0;
        int lastEnd=0;
        int cutPosition = 0;
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            String key = matcherEmotion.group();

            int start = matcherEmotion.start();
            // Recomputed for each match because earlier tokens may have moved cutIndex.
            int limit = cutIndex - 1;
            if (start<limit){
                try {
                    Integer imgRes = MyEmotionUtils.getImgByName(emotion_map_type, key);//图片ID
                    if (imgRes != -1) {
                        cutIndex+=key.length()-1;
                    }

                    lastStart=start;
                    lastEnd=key.length();

                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                    return spannableString;
                }
            }
            // lastStart is still 0 when no token before the limit was recorded, or when the
            // recorded one began at index 0. In that case the cut goes to the limit.
            if (lastStart==0){
                //没有表情
                cutPosition=limit;
                continue;
            }else if (lastStart+lastEnd*2>=cutIndex){
                //有表情
                cutPosition=lastStart;
            }
        }
        // If the loop set no cut, text longer than cutIndex is still cut one character before it.
        // Shorter text keeps cutPosition 0, which means no cut.
        if (cutPosition==0&&source.length()>cutIndex){
            cutPosition=cutIndex-1;
        }

        return getEmotionAgainContent(emotion_map_type,context,tv,maxWidthChar,source,cutPosition);
    }



    /**
     * 带截取的
     * @param cutIndex 截取文本的长度
     */
    public static SpannableString getEmotionAgainContent(int emotion_map_type, Context context, final TextView tv, int maxWidthChar, String source,int cutIndex) {
        // A cutIndex of 0 or less leaves the text whole. Otherwise cutIndex must not exceed
        // source.length(), and the kept part gets twenty dots appended.
        String substring=source;
        if (cutIndex>0){

            substring=substring.substring(0,cutIndex)+"....................";
        }
        SpannableString spannableString = new SpannableString(substring);
        Resources res = context.getResources();

        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        int max=maxWidthChar;
        while (matcherEmotion.find()) {
            String key = matcherEmotion.group();

            int start = matcherEmotion.start();
            // Tokens starting at or past max-1 stay as text. max grows by the token length minus
            // one for each image placed, matching the one-character count used when the cut was
            // chosen.
            if (start>=max-1){
                continue;
            }

            try {
                Integer imgRes = MyEmotionUtils.getImgByName(emotion_map_type, key);//图片ID
                if (imgRes != -1) {

                    max=max+key.length()-1;
                    int size = (int) tv.getTextSize();
                    //表情图的大小
                    Drawable drawable = res.getDrawable(imgRes);
                    drawable.setBounds(0, 0, size, size);
                    //通过这种方式来设置图片的大小
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    //开始替换，注意第2和第3个参数 表示从哪里开始替换到哪里替换结束（start和end）
                    //最后一个参数类似数学中的集合,[start,end)
                    spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }

        return spannableString;
    }


    /**
     * 带截取的  精华版
     * @param textSize 字号大小
     * @param maxLine 行数
     */
    public static SpannableString getEmotionContents(int emotion_map_type, Context context, final TextView tv,int maxWidthChar2, int textSize, int maxLine, String source) {

        // Only collects each token's start and length in order of appearance, whether or not the
        // name is known; the width-based getEmotionAgainContent does the measuring.
        SpannableString spannableString = new SpannableString(source);
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        List<Map<String,Integer>> listInt=new ArrayList<>();
        while (matcherEmotion.find()) {
            String key = matcherEmotion.group();

            int start = matcherEmotion.start();
            Map<String,Integer> map=new HashMap<>();
            map.put("length",key.length());
            map.put("start",start);
            listInt.add(map);

        }
        return getEmotionAgainContent(emotion_map_type,context,tv,source, maxWidthChar2,textSize, maxLine, listInt);
    }

    /**
     * 带截取的
     * map key length 长度
     *     key start  开始坐标
     */
    public static SpannableString getEmotionAgainContent(int emotion_map_type, Context context, final TextView tv, String source, int maxWidthChar2, int textSize, int maxLine,  List<Map<String,Integer>>listInt) {
        int cutIndex = 0;

        // Widths are in pixels, derived from textSize in dp. A token is taken as 1.2 character
        // widths, for example 48 px when dip2px gives 40.
        int emotion_length=Tools.dip2px(context,textSize)*12/10;//表情的宽度
        int word_width=Tools.dip2px(context,textSize);//文字的宽度
        int sum=0;
        int last=0;
        int j=0;//表情当前list
        for (int i=0;i<source.length();i++){
            // 本轮开始时的位置，表情会让i跳到表情末尾
            int current=i;
            // j walks listInt in step with i. Tokens are recorded in order and i jumps past each
            // one, so the next token to meet is always listInt.get(j).
            if (listInt.size()>0&&j<listInt.size()){
                if (listInt.get(j).get("start")==i){//当前表情

                    sum+=emotion_length;
                    // Moves i to the token's last character; the loop's i++ then steps past it, so
                    // the token's characters are not also measured as text.
                    i+=listInt.get(j).get("length")-1;

                    // On the last allowed line one character width is held back, so that line
                    // counts as full earlier. With more lines left, only going past maxWidthChar2
                    // starts a new line, whose running width restarts with the item that did not
                    // fit.
                    if (maxLine==1){
                        if (sum+word_width>maxWidthChar2){
                            maxLine-=1;
                             sum=word_width;

                        }
                    }else {
                        if (sum>maxWidthChar2){
                            maxLine-=1;
                            sum=emotion_length;
                        }
                    }

                    j++;
                }else {

                    // Chinese characters and the listed punctuation take a full width. Anything
                    // else takes 0.7 of it, truncated to int: 28 px for a width of 40.
                    if (isContainChinese(source.substring(i,i+1))){//判断是不是汉字
                        last=word_width;
                    }else {
                        last=(int)(word_width*0.7);
                    }
                    sum+=last;
                    if (maxLine==1){
                        if (sum+word_width>maxWidthChar2){//预留
                            maxLine-=1;
                            sum=last;
                        }
                    }else {
                        if (sum>maxWidthChar2){
                            maxLine-=1;
                            sum=last;
                        }
                    }

                }
            }else {

                if (isContainChinese(source.substring(i,i+1))){
                    last=word_width;
                }else {
                    last=(int)(word_width*0.7);
                }
                sum+=last;
                if (maxLine==1){
                    if (sum+word_width>maxWidthChar2){
                        maxLine-=1;
                        sum=last;
                    }
                }else {
                    if (sum>maxWidthChar2){
                        maxLine-=1;
                        sum=last;
                    }
                }

            }


            // cutIndex keeps the first index at which the lines ran out, which is the start of the
            // item that overflowed, so a token is never cut in the middle. Example: width 40,
            // maxWidthChar2 200, maxLine 1, "你好你好abcdef". The four Chinese characters reach 160,
            // 'a' brings the sum to 188, and 188+40 > 200, so the result is "你好你好...".
            if (maxLine==0){
               if (cutIndex==0) {
                   cutIndex = current;
               }

            }

        }
        String substring=source;
        // A cutIndex of 0 means the text fit, and nothing is appended.
        if (cutIndex>0){
            substring=substring.substring(0,cutIndex)+"...";
        }

        SpannableString spannableString = new SpannableString(substring);
        Resources res = context.getResources();

        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        // Unlike the character-count variant, every known token left in the shortened text becomes
        // an image, with no position limit.
        while (matcherEmotion.find()) {
            String key = matcherEmotion.group();
            int start = matcherEmotion.start();
            try {
                Integer imgRes = MyEmotionUtils.getImgByName(emotion_map_type, key);//图片ID
                if (imgRes != -1) {
                    int size = (int) tv.getTextSize();
                    //表情图的大小
                    Drawable drawable = res.getDrawable(imgRes);
                    drawable.setBounds(0, 0, size, size);
                    //通过这种方式来设置图片的大小
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    //开始替换，注意第2和第3个参数 表示从哪里开始替换到哪里替换结束（start和end）
                    //最后一个参数类似数学中的集合,[start,end)
                    spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }

        return spannableString;
    }


    /**
     * 判断是否含有中文汉字或中文标点符号
     * @param str 待校验字符串
     * @return 是否含有中文
     */
    public static boolean isContainChinese(String str) {
        // Checks the CJK range first and then the listed punctuation characters. The string counts
        // if any one of its characters matches either pattern.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }

        Pattern p1 = Pattern.compile(
                "[\\u3002|\\uff1f|\\uff01|\\uff0c|\\u3001|\\uff1b|\\uff1a|\\u201c|\\u201d|\\u2018|\\u2019|\\uff08|\\uff09|\\u300a|\\u300b|\\u3008|\\u3009|\\u3010|\\u3011|\\u300e|\\u300f|\\u300c|\\u300d|\\ufe43|\\ufe44|\\u3014|\\u3015|\\u2026|\\u2014|\\uff5e|\\ufe4f|\\uffe5]");
        Matcher m1 = p1.matcher(str);
        if (m1.find()) {
            return true;
        }

        return false;
    }
}
