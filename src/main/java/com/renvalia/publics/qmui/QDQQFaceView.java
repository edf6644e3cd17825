package com.renvalia.publics.qmui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <p>
 * 封装绘制了表情的 TextView，用于示例如何使用 {@link QMUIQQFaceCompiler} 。
 * </p>
 * 
 * <p>
 * 使用 {@link QDQQFaceManager} 来处理 QQ 表情的显示。
 * </p>
 */
public class QDQQFaceView extends QMUIQQFaceView {
	public QDQQFaceView(Context context) {
		this(context, null);
	}

	public QDQQFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after super so this view renders faces with the QDQQFaceManager mappings.
		setCompiler(QMUIQQFaceCompiler.getInstance(QDQQFaceManager
				.getInstance()));
	}
}
