package com.renvalia.publics.qmui;

import android.graphics.drawable.Drawable;

/**
 * <p>
 * 统一收拢管理 QQ 表情接口
 * </p>
 * 
 * <p>
 * 1.判断是否微信表情 2.对微信表情统一编码 3.获取表情对应的 Drawable 资源
 * </p>
 * 
 */
public interface IQMUIQQFaceManager {

	/**
	 * 可能是表情符号的码点
	 * 
	 * @param codePoint
	 *            码点
	 * @return 是否可能是表情符号
	 */
	boolean maybeEmoji(int codePoint);

	/**
	 * 可能是 软银 表情符号的码点
	 * 
	 * @param c
	 *            码点
	 * @return 是否可能是 软银 表情符号
	 */
	boolean maybeSoftBankEmoji(char c);

	/**
	 * 根据给出的码点，获取表情资源
	 * 
	 * @param unicode
	 *            码点
	 * @return 表情对应的资源
	 */
	int getEmojiResource(int unicode);

	/**
	 * 根据给出的码点，获取 软银 表情资源
	 * 
	 * @param c
	 *            码点
	 * @return 表情对应的资源
	 */
	int getSoftbankEmojiResource(char c);

	/**
	 * 根据给出的文案，获取 QQ 表情资源
	 * 
	 * @param code
	 *            文案
	 * @return 表情对应的资源
	 */
	int getQQfaceResource(CharSequence code);

	/**
	 * 当两个码点连在一起显示一个表情的时候，进行映射转换
	 * 
	 * @param firstCodePoint
	 *            第一个码点
	 * @param secondCodePoint
	 *            第二个码点
	 * @return 最终用于显示的码点
	 */
	int getDoubleUnicodeEmoji(int firstCodePoint, int secondCodePoint);

	/**
	 * 返回用于代替 QMUIQQFaceView 的绘制的自定义 Drawable
	 * 
	 * @param code
	 *            给出的文本
	 * @return 用于替代 QMUIQQFaceView 绘制的 Drawable
	 */
	Drawable getSpecialBoundsDrawable(CharSequence code);

	/**
	 * 获取 SpecialDrawable 的最大高度
	 * 
	 * @return SpecialDrawable 的最大高度
	 */
	int getSpecialDrawableMaxHeight();
}
