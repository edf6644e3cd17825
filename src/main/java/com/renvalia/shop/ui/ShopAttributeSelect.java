/*
 * Lets the user pick one value for each goods spec, a service provider, and a quantity, then
 * returns the matching goods id to the caller. The "goodsSpec" extra holds the current spec value
 * ids joined by "|", one slot per spec. The specName and specValue JSON extras build a checkbox
 * row per spec, and each selection overwrites its slot in specArray. On confirm, the slots are
 * joined again and matched against the "gooodsSpec" entries from "commonInfo" to find the goods
 * id. The result goes back with code 1 together with the chosen storeId and quantity. onCreate
 * must run initAttrData, then findViewById, then onClick, because the listeners use views set in
 * findViewById().
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SingleSelectCheckBoxs;
import com.renvalia.publics.SingleSelectCheckBoxs.OnSelectListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopAttributeSelect extends BaseActivity {
	private TextView selectNum, goodsName, selectedShow;
	private ImageView reduceNum, addNum, goodsImage;
	private int number;
	/**
	 * Slot i holds the selected value id of the i-th spec; it is rewritten by the row listeners
	 * and joined in selectNewGoodsId.
	 */
	private String[] specArray;
	private List<String> names;
	private Map<Integer, String> keyMap;
	private List<String> ids;
	private String goodsId;

	private Map<String, String> specNameMap = new HashMap<String, String>();// key规格ID，规格名
	private Map<String, String> specValueMap = new HashMap<String, String>();// key规格ID，VALUE:规格值
	private List<Map<String, String>> specValueList = new ArrayList<Map<String, String>>(); // 规格值<规格值名称,规格值ID>
	private List<Map<Integer, String>> specValuePositionList = new ArrayList<Map<Integer, String>>(); // 规格值<规格值position,规格值名称>
	private Map<String, String> zcStoreMap = new HashMap<>();
	private HashMap<Integer, String> mapZc = new HashMap<>(); // 服务商数据
	private List<Map<String, String>> goodsList = new ArrayList<>();
	private String storeId = "";
	/**
	 * Position to preselect in the spec row being built; initSpecValue sets it before each row is
	 * added.
	 */
	private int attrIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_attribute_select);
		initAttrData();
		findViewById();
		onClick();
	}

	// 获取规格数据
	private void initAttrData() {
		keyMap = new HashMap<>();
		// Starts as the provider id from the intent and is replaced when another provider is
		// picked; it is returned as "storeId".
		storeId = getIntent().getStringExtra("zcstoreId");
		String str = getIntent().getStringExtra("goodsSpec");
		specArray = str.split("\\|");
		String specValue = getIntent().getStringExtra("specValue");
		String specName = getIntent().getStringExtra("specName");
		try {
			JSONObject specNameObject = new JSONObject(specName);
			JSONObject specValueObject = new JSONObject(specValue);
			// Keys come from the raw text order of specName, so slot num here must line up with
			// slot num in the "|" list of goodsSpec.
			String[] keys = analyzeJsonToArray(specName, "key");
			int num = 0;
			for (int i = 0; i < keys.length; i++) {
				String key = keys[i];
				String value = specNameObject.getString(key);
				// Arguments are evaluated left to right, so attrIndex is read after initSpecValue
				// has updated it for this spec.
				addAttrInfoOfList(value, initSpecValue(specValueObject.getString(key), num), num, attrIndex);

				specValueMap.put(key, specValueObject.getString(key));
				specNameMap.put(key, value);
				num++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		String goodsStr = getIntent().getStringExtra("commonInfo");
		try {
			JSONArray array = new JSONArray(goodsStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, String> map = new HashMap<>();
				map.put("commandId", object.getString("commandId"));
				map.put("goodsId", object.getString("goodsId"));
				map.put("gooodsSpec", object.getString("gooodsSpec"));
				goodsList.add(map);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Adds the provider row after the spec rows, using storeId set above.
		initZCStireSelect();
	}

	// 解析json数据
	private String[] analyzeJsonToArray(String string, String type) {
		// Strips braces and quotes, then splits on commas and colons. Example: {"1":"颜色","2":"尺码"}
		// becomes "1:颜色,2:尺码", giving keys ["1","2"].
		String[] strings = string.replace("}", "").replace("{", "").replace("\"", "").split(",");
		String[] stringsName = null;
		if (type.equals("key")) {
			stringsName = new String[strings.length];
			for (int i = 0; i < strings.length; i++) {
				stringsName[i] = strings[i].split(":")[0].trim();// key
			}
		} else if (type.equals("value")) {
			stringsName = new String[strings.length];
			for (int i = 0; i < strings.length; i++) {
				stringsName[i] = strings[i].split(":")[1].trim();// value
			}
		}

		return stringsName;
	}

	// 初始化选择属性数据
	private List<Map<Integer, String>> initSpecValue(String sepcValue, int num) {
		Map<Integer, String> specValueMap = new HashMap<>();
		Map<String, String> specValue = new HashMap<>();
		List<Map<Integer, String>> maplist = new ArrayList<>();
		try {
			JSONObject object = new JSONObject(sepcValue);
			Iterator<String> keyIter = object.keys();
			String store = specArray[num];
			int i = 0;
			while (keyIter.hasNext()) {

				String key = keyIter.next();
				String value = object.getString(key);
				specValueMap.put(i, value);
				// The reverse map is keyed by value name, so names must be unique within one spec
				// or a later id replaces an earlier one.
				specValue.put(value, key);
				if (key.equals(store)) {

					// Preselects the value whose id equals this spec's current slot in goodsSpec.
					attrIndex = i;
				}
				i += 1;
				maplist.add(specValueMap);
			}
			specValueList.add(specValue);
			specValuePositionList.add(specValueMap);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return maplist;
	}

	private void findViewById() {
		// The initial quantity comes from the "storeNum" extra as a string.
		number = Integer.valueOf(getIntent().getStringExtra("storeNum"));
		ids = new ArrayList<>();
		names = new ArrayList<>();
		selectNum = (TextView) findViewById(R.id.attribute_num);
		reduceNum = (ImageView) findViewById(R.id.attribute_reduce_num);
		addNum = (ImageView) findViewById(R.id.attribute_add_num);
		goodsName = (TextView) findViewById(R.id.attribute_goods_name);
		selectedShow = (TextView) findViewById(R.id.attribute_show);
		goodsImage = (ImageView) findViewById(R.id.attribute_image);

		// The picture path uses the "storeId" extra, which is separate from the provider id held
		// in the storeId field.
		Glide.with(this).load(
				"http://www.shop.example/app/im/shop/store/goods/" + getIntent().getStringExtra("storeId")
						+ "/" + getIntent().getStringExtra("goodsImage")).centerCrop()
				.placeholder(R.drawable.shop_image2).into(goodsImage);
		goodsName.setText(getIntent().getStringExtra("goodsName"));
		selectNum.setText("" + number);
	}

	private void onClick() {
		reduceNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quantity never drops below 1.
				if (number > 1) {
					number--;
				}
				selectNum.setText("" + number);
			}
		});
		addNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				number++;
				BigDecimal kc = new BigDecimal(getIntent().getStringExtra("goodsStorage"));
				BigDecimal count = new BigDecimal(number);
				// Example: with storage "5" and quantity 5, the increment gives 6 > 5, so the
				// count is rolled back and the toast is shown.
				if (count.compareTo(kc) == 1) {
					number--;
					MyToast.t(ShopAttributeSelect.this, "很抱歉，库存不足哦～");
				} else {
					selectNum.setText("" + number);
				}
			}
		});

		findViewById(R.id.back1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.pop_select_sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("storeId", storeId);
				data.putExtra("goodsId", selectNewGoodsId());
				data.putExtra("storeNum", number);
				// Returns result code 1, not RESULT_OK, so the caller has to check for 1.
				setResult(1, data);
				finish();
			}
		});

	}

	// 根据选择的规格价格id查询商品id
	private String selectNewGoodsId() {
		String sepcIdStr = "";
		for (int i = 0; i < specArray.length; i++) {
			// Example: slots ["12","34"] join to "12|34", the form the "gooodsSpec" entries are
			// compared against.
			sepcIdStr += specArray[i];
			if (i != specArray.length - 1) {
				sepcIdStr += "|";
			}
		}

		for (int i = 0; i < goodsList.size(); i++) {
			Map<String, String> map = goodsList.get(i);
			if (sepcIdStr.equals(map.get("gooodsSpec"))) {
				return map.get("goodsId");
			}
		}

		// When no entry matches, it falls back to the goodsId field, which this class never
		// assigns.
		return goodsId;
	}

	// 选择服务商初始化
	private void initZCStireSelect() {

		Integer zcStoreIndex = null;
		String zcStore = getIntent().getStringExtra("zcjsonArray");
		// An empty provider list adds no provider row, and storeId keeps the intent's value.
		if (!"[]".equals(zcStore)) {

			try {
				JSONArray reArray = new JSONArray(zcStore);
				for (int i = 0; i < reArray.length(); i++) {
					JSONObject object = reArray.getJSONObject(i);
					mapZc.put(i, object.getString("zcstoreName"));
					zcStoreMap.put(object.getString("zcstoreName"), object.getString("zcstoreId"));
					if (storeId.equals(object.getString("zcstoreId"))) {
						// Stays null when the current provider id is not in the list.
						zcStoreIndex = i;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			LinearLayout layout = (LinearLayout) findViewById(R.id.ll_view_zc);
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(R.layout.shop_attribute_item, null);
			TextView title = (TextView) view.findViewById(R.id.shuxing_item_title);

			SingleSelectCheckBoxs checkBoxs = (SingleSelectCheckBoxs) view
					.findViewById(R.id.shop_mCheckBoxs);
			title.setText("服务商家");
			checkBoxs.setData(mapZc, zcStoreIndex);

			checkBoxs.setOnSelectListener(new OnSelectListener() {
				@Override
				public void onSelect(int position) {
					String storeName = mapZc.get(position);
					// Maps position to name to id, so provider names must be unique for the right
					// id to come back.
					storeId = zcStoreMap.get(storeName);

				}
			});
			layout.addView(view);
		}
	}

	private void addAttrInfoOfList(String attrName, List<Map<Integer, String>> attrMap, int num,
			int index) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_view);
		getLayoutInflater();
		View view = LayoutInflater.from(this).inflate(R.layout.shop_attribute_item, null);
		TextView title = (TextView) view.findViewById(R.id.shuxing_item_title);
		SingleSelectCheckBoxs checkBoxs = (SingleSelectCheckBoxs) view
				.findViewById(R.id.shop_mCheckBoxs);
		title.setText(attrName);
		checkBoxs.setDataOfList(attrMap, index);
		final int finalnum = num;
		checkBoxs.setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(int position) {

				Map<Integer, String> positionMap = specValuePositionList.get(finalnum);
				Map<String, String> valueMap = specValueList.get(finalnum);
				String specVlaueName = positionMap.get(position);
				String specValueId = valueMap.get(specVlaueName);

				// Only the slot for this row's spec changes; the other specs keep their
				// selections.
				specArray[finalnum] = specValueId;
			}
		});
		layout.addView(view);
	}
}
