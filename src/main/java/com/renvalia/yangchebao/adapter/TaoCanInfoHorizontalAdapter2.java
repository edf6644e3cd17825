package com.renvalia.yangchebao.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 套餐详情里可选的赠品（map 的 "name"），选中的一个高亮：the same rows as
 * TaoCanInfoHorizontalAdapter1.
 */
public class TaoCanInfoHorizontalAdapter2 extends TaoCanInfoHorizontalAdapter1 {

	public TaoCanInfoHorizontalAdapter2(Context context, List<Map<String, String>> items) {
		super(context, items);
	}
}
