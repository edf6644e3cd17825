package com.renvalia.publics.qmui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseIntArray;

import com.renvalia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 定制的 QDUIQQFaceManager 对象，用于处理：
 * {@link com.renvalia.publics.qmui.QDQQFaceView} 中 emoji 和
 * QQFace 的显示。
 * </p>
 * 
 * <p>
 * 在创建 QMUIQQFaceCompiler 的时候通过 <br>
 * QMUIQQFaceCompiler.getInstance(QDQQFaceManager.getInstance())<br>
 * 将此类的实例传入 <br>
 * 这样在 {@link com.renvalia.publics.qmui.QDQQFaceView}
 * 中用到 emoji 就会按照此类的定义，显示相应的图片。
 * </p>
 */
public class QDQQFaceManager implements IQMUIQQFaceManager {
	/**
	 * Created during class initialisation, before the static block fills the maps; the default
	 * constructor reads none of them.
	 */
	private static QDQQFaceManager sQDQQFaceManager = new QDQQFaceManager();

	public static QDQQFaceManager getInstance() {
		return sQDQQFaceManager;
	}

	private static final HashMap<String, Integer> sQQFaceMap;
	private static final List<QQFace> mQQFaceList;
	private static final HashMap<String, String> mQQFaceFileNameList;
	/**
	 * The numbers are only initial capacities; SparseIntArray still grows past them.
	 */
	private static final SparseIntArray sEmojisMap = new SparseIntArray(846);
	private static final SparseIntArray sSoftbanksMap = new SparseIntArray(471);

	static {
		// 登记所有的QQ表情以及映射关系
		long start = System.currentTimeMillis();
		sQQFaceMap = new HashMap<>();
		mQQFaceList = new ArrayList<>();
		// Names are matched exactly, brackets included, so "[晕]" resolves but "晕" does not.
		mQQFaceList.add(new QQFace("[纠结]", R.drawable.emoji01));
		mQQFaceList.add(new QQFace("[伤心]", R.drawable.emoji02));
		mQQFaceList.add(new QQFace("[漏齿笑]", R.drawable.emoji03));
		mQQFaceList.add(new QQFace("[亲亲]", R.drawable.emoji04));
		mQQFaceList.add(new QQFace("[可怜]", R.drawable.emoji05));
		mQQFaceList.add(new QQFace("[白眼]", R.drawable.emoji06));
		mQQFaceList.add(new QQFace("[晕]", R.drawable.emoji07));
		mQQFaceList.add(new QQFace("[大哭]", R.drawable.emoji08));
		mQQFaceList.add(new QQFace("[酷]", R.drawable.emoji09));
		mQQFaceList.add(new QQFace("[害羞]", R.drawable.emoji10));
		mQQFaceList.add(new QQFace("[心塞]", R.drawable.emoji11));
		mQQFaceList.add(new QQFace("[瞌睡]", R.drawable.emoji12));
		mQQFaceList.add(new QQFace("[再见]", R.drawable.emoji13));
		mQQFaceList.add(new QQFace("[斜眼笑]", R.drawable.emoji14));
		mQQFaceList.add(new QQFace("[流汗]", R.drawable.emoji15));
		mQQFaceList.add(new QQFace("[震惊]", R.drawable.emoji16));
		mQQFaceList.add(new QQFace("[嘘]", R.drawable.emoji17));
		mQQFaceList.add(new QQFace("[咒骂]", R.drawable.emoji18));
		mQQFaceList.add(new QQFace("[啊哼]", R.drawable.emoji19));
		mQQFaceList.add(new QQFace("[呕吐]", R.drawable.emoji20));

		// QQ表情
		for (QQFace s : mQQFaceList) {
			// A repeated name keeps only the later resource, because HashMap.put replaces the
			// earlier value.
			sQQFaceMap.put(s.getName(), s.getRes());
		}
		mQQFaceFileNameList = new HashMap<>();
		// Keys must match the names registered above; file names count from zero while drawables
		// count from one, e.g. "[纠结]" is emoji01 and smiley_0.
		mQQFaceFileNameList.put("[纠结]", "smiley_0");
		mQQFaceFileNameList.put("[伤心]", "smiley_1");
		mQQFaceFileNameList.put("[漏齿笑]", "smiley_2");
		mQQFaceFileNameList.put("[亲亲]", "smiley_3");
		mQQFaceFileNameList.put("[可怜]", "smiley_4");
		mQQFaceFileNameList.put("[白眼]", "smiley_5");
		mQQFaceFileNameList.put("[晕]", "smiley_6");
		mQQFaceFileNameList.put("[大哭]", "smiley_7");
		mQQFaceFileNameList.put("[酷]", "smiley_8");
		mQQFaceFileNameList.put("[害羞]", "smiley_9");
		mQQFaceFileNameList.put("[心塞]", "smiley_10");
		mQQFaceFileNameList.put("[瞌睡]", "smiley_11");
		mQQFaceFileNameList.put("[再见]", "smiley_12");
		mQQFaceFileNameList.put("[斜眼笑]", "smiley_13");
		mQQFaceFileNameList.put("[流汗]", "smiley_14");
		mQQFaceFileNameList.put("[震惊]", "smiley_15");
		mQQFaceFileNameList.put("[嘘]", "smiley_16");
		mQQFaceFileNameList.put("[咒骂]", "smiley_17");
		mQQFaceFileNameList.put("[啊哼]", "smiley_18");
		mQQFaceFileNameList.put("[呕吐]", "smiley_19");

		long cost = System.currentTimeMillis() - start;
		Log.d("emoji", String.format("init emoji cost: %dms", cost));
	}

	@Override
	public boolean maybeEmoji(int codePoint) {
		// Anything above 255, outside Latin-1, is only a candidate; the actual match is the map
		// lookup.
		return codePoint > 255;
	}

	/**
	 * c >> 12 keeps the top hex digit, so U+E000 to U+EFFF pass, a superset of the U+E021 to
	 * U+E5B3 range, e.g. 0xE021 >> 12 = 0xE.
	 */
	@Override
	public boolean maybeSoftBankEmoji(char c) {
		/**
		 * why? 行号 0x0000 Basic Latin 0x0080 Latin-1 Supplement 0x0100 Latin
		 * Extended-A 0x0180 Latin Extended-B 0x0250 IPA Extensions 0x02B0
		 * Spacing Modifier Letters 0x0300 Combining Diacritical Marks 0x0370
		 * Greek and Coptic 0x0400 Cyrillic 0x0500 Cyrillic Supplement 0x0530
		 * Armenian 0x0590 Hebrew 0x0600 Arabic 0x0700 Syriac 0x0750 Arabic
		 * Supplement 0x0780 Thaana 0x07C0 NKo 0x0800 Samaritan 0x0840 Mandaic
		 * 0x08A0 Arabic Extended-A 0x0900 Devanagari <br />
		 * 
		 * 软银 emoji 的范围为： U+E021 - U+E5B3
		 */
		return (c >> 12) == 0xe;
	}

	@Override
	public int getEmojiResource(int unicode) {
		// SparseIntArray returns 0 for a missing key, so 0 here means no resource.
		return sEmojisMap.get(unicode);
	}

	@Override
	public int getSoftbankEmojiResource(char c) {
		return sSoftbanksMap.get(c);
	}

	@Override
	public int getQQfaceResource(CharSequence code) {
		// Exact string lookup; unknown text gives 0, and a null code throws on toString.
		Integer res = sQQFaceMap.get(code.toString());
		if (res == null)
			return 0;
		return res;
	}

	@Override
	public int getDoubleUnicodeEmoji(int firstCodePoint, int secondCodePoint) {
		return 0;
	}

	@Override
	public Drawable getSpecialBoundsDrawable(CharSequence code) {
		return null;
	}

	@Override
	public int getSpecialDrawableMaxHeight() {
		return 0;
	}
}
