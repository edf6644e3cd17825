/*
 * Lets the user pick a car brand and then a model, returning the model to the caller. On creation
 * it requests the brand list, keeps brands that have initials, and hands them to CarBrandAdapter.
 * The adapter regroups the brands by initial and fills alphaIndexer and sections, which drive the
 * side letter bar. Tapping a brand stores its id, name and image and requests that brand's models.
 * Those are flattened into listData, and mHandler then opens SelectCarDialog on the main thread.
 * Picking a model row sets RESULT_OK with the ids and names and finishes.
 */
package com.renvalia.carFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.carFile.adapter.CarBrandTypeAdapter;
import com.renvalia.model.CarBrand;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.QuickIndexBar;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择品牌
 * 
 */
public class CarBrandActivity extends BaseActivity {
	private List<Map<String, String>> carInfoList;
	private CarBrandTypeAdapter typeAdapter;
	private TextView overlay; // 对话框首字母textview
	private TextView title;
	private QuickIndexBar letterListView; // 首字母

	/**
	 * Filled by each new CarBrandAdapter; only the first row of each initial is recorded.
	 */
	private HashMap<String, Integer> alphaIndexer; // key为首字母、value为该首字母在listview的位置
	/**
	 * Sized to the adapter's row count and indexed by row, so only rows that start a new initial
	 * hold a letter; the others stay null.
	 */
	private String[] sections; // 存放存在的首字母
	private ListView carBrandLit; // 显示品牌列表listview
	private BaseAdapter adapter; // listview的适配器
	private ArrayList<CarBrand> mCarBrandNames; // 品牌
	/**
	 * The brand last tapped in the list; name1 and url feed the model dialog, and name1 also goes
	 * into the returned intent.
	 */
	private String id1;
	private String name1;
	private String url;
	/**
	 * Used only to schedule hiding the letter overlay.
	 */
	private Handler handler; // 显示首字母对话框
	private OverlayThread overlayThread; // 显示首字母对话框
	protected CarBrand c;
	private SelectCarDialog selectCarDialog;
	/**
	 * Model rows for the current brand, rebuilt by getCarBand and shared with SelectCarDialog.
	 */
	private List<Map<String, String>> listData = new ArrayList<>();
	static Activity instance;
	
	/**
	 * Reads the platform "status_bar_height" dimension, falling back to 25 px when the lookup
	 * fails or yields 0.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		try {
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == 0) {
			result = 25;
		}
		KLog.e("height " + result);
		return result;
	}
	
	/**
	 * Created with the activity on the main thread, so messages from the model request are handled
	 * there: 1 opens the model dialog, 2 shows a failure toast.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					selectCarDialog = new SelectCarDialog(CarBrandActivity.this,listData, "",new SelectCarDialogListener() {
						@Override
						public void onRightBtnClick() {
						}
						
						@Override
						public void onLeftBtnClick() {
						}
						
						@Override
						public void onListItemLongClick(int which, String carBrand) {
						}
						
						@Override
						public void onListItemClick(int positon, List<Map<String, String>> data) {
							// Grade "2" rows are company headers, so clicks on them are ignored;
							// only grade "3" model rows carry typeid3 and name3.
							String grade = data.get(positon).get("grade");
							if (!"2".equals(grade)) {
								Intent intent = new Intent();
								intent.setAction("Datas");
								intent.putExtra("carBrand", data.get(positon).get("typeid3"));
								intent.putExtra("name1", name1);
								intent.putExtra("name3", data.get(positon).get("name3"));
								// The result carries the model id as "carBrand" plus the brand
								// and model names.
								setResult(Activity.RESULT_OK, intent);
								finish();
								selectCarDialog.dismiss();
							}
						}
						
						@Override
						public void onCancel() {
						}
					});
					selectCarDialog.show();
					// A dim of 0 keeps the brand list behind the dialog undimmed. It is set after
					// show() because the window is configured once the dialog exists.
					selectCarDialog.getWindow().setDimAmount(0f);
					Window window = selectCarDialog.getWindow();
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					int width = displayMetrics.widthPixels;
					int hight = displayMetrics.heightPixels;

					WindowManager.LayoutParams attributes = window.getAttributes();
					// 设置window的显示位置
					window.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
					// 设置window大小
					attributes.width = (int) (width * 0.8);
					// Fills the screen below the status bar and a 42 dp strip. For example, with a
					// 1920 px screen, a 72 px status bar and 42 dp converting to 126 px, the
					// height is 1722.
					attributes.height = hight
							- (getStatusBarHeight() + (int) DpUtils.dp2px(
									getResources(), 42));
					window.setAttributes(attributes);
					// Passes the brand image url and brand name along with the rows so the dialog
					// can show them above the models.
					selectCarDialog.initListViewData(listData,url,name1);
					
				} catch (Exception e) {
					
				}

				break;
			case 2:
				MyToast.show("加载失败，请稍候重试");
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_brand);
		// Keeps the most recently created instance in a static field.
		instance = this;
		initState();
		findViewById();
		// Must run before the letter bar listener can act, since it creates the first adapter and
		// therefore alphaIndexer.
		initData();
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		handler = new Handler();
		overlayThread = new OverlayThread();
		carBrandLit.setOnItemClickListener(new CityListOnItemClick());
		findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		TextView right = (TextView) findViewById(R.id.common_right_txt);
		right.setText(getResources().getString(R.string.can_not_find_carbrand));
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes an open model dialog first so it does not stay on top of the report page.
				if (selectCarDialog != null && selectCarDialog.isShowing()) {
					selectCarDialog.dismiss();
				}
				NavigationUtil.gotoReportModels(mContext);
			}
		});
	}

	private void findViewById() {
		title = (TextView) this.findViewById(R.id.common_title_txt);
		title.setText("选择品牌");
		overlay = (TextView) findViewById(R.id.overlay);
		letterListView = (QuickIndexBar) findViewById(R.id.sidebar);
		carBrandLit = (ListView) findViewById(R.id.list);
		carInfoList = new ArrayList<Map<String, String>>();
		typeAdapter = new CarBrandTypeAdapter(this, carInfoList);
		// 品牌名称列表
		mCarBrandNames = new ArrayList<CarBrand>();
	}

	/**
	 * 展示品牌列表
	 */
	private void initData() {
		try {
			this.getData("0");
			// The request in getData completes later, so this first builds an adapter over the
			// still-empty list. That also creates alphaIndexer before any letter touch; the
			// response then calls setAdapter again with real data.
			this.setAdapter(mCarBrandNames);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 请求品牌列表
	 * @param model
	 */
	private void getData(final String model) {
		// initData passes "0" for the num parameter.
		final String path = C.getBrandData + "&num=" + model;
		MyHttpRequest.getDefault().getRequestCompat(this, path, null, true, new ObserverCallback<String>() {

			@Override
			public void onSuccess(String response) throws Exception {
				JSONObject obj1 = new JSONObject(response);

				boolean isSuccess = obj1.getBoolean("isSuccess");
				if (isSuccess) {

					JSONObject resultData = obj1
							.getJSONObject("resultData");

					JSONArray result = resultData.getJSONArray("brandslist");
					// An empty brandslist leaves the current list and adapter unchanged.
					if (result.length() > 0) {
						List<CarBrand> listbrand = new ArrayList<CarBrand>();
						if(mCarBrandNames.size()>0){
							mCarBrandNames.clear();
						}

						for (int j = 0; j < result.length(); j++) {
							JSONObject jsonObject = result.getJSONObject(j);
							CarBrand carBrand = new CarBrand();
							carBrand.setBrandId(jsonObject.getString("brandId"));
							carBrand.setBrandName(jsonObject
									.getString("brandName"));
							carBrand.setImageUrl(jsonObject.getString("image"));
							carBrand.setBrandSort(jsonObject
									.getString("initials"));

							// A brand is kept only when Tools.isNull is false for its initials,
							// since grouping and the letter bar depend on the initial.
							if(!Tools.isNull(jsonObject.getString("initials"))){
								mCarBrandNames.add(carBrand);
							}
							
						}
						
						// Builds a new adapter, which regroups the brands and makes mCarBrandNames
						// point at the grouped list.
						setAdapter(mCarBrandNames);

					}

				} else {
					MyToast.t(CarBrandActivity.this, "服务器正在打盹，请稍候再试~");
				}
			}

			@Override
			public void onError(String error) {
				MyToast.t(CarBrandActivity.this, "服务器正在打盹，请稍候再试~");
			}
		});
		
	}

	/**
	 * 请求品牌下的车型
	 * @param brandId
	 */
	private void getCarBand(final String brandId) {
		// One message per request; its what is set to 1 on success, or to 2 when isSuccess is
		// false or the request fails.
		final Message msg = new Message();
		final String path = C.getCarbrandTypeData + "brandid=" + brandId + "&type=0";
		MyHttpRequest.getDefault().getRequestCompat(this, path, null, true, new ObserverCallback<String>() {

			@Override
			public void onSuccess(String response) throws Exception {
				JSONObject obj1 = new JSONObject(response);

				boolean isSuccess = obj1.getBoolean("isSuccess");
				if (isSuccess) {

					JSONObject resultData = obj1
							.getJSONObject("resultData");

					// Cleared only on a successful response, so a failed request leaves the
					// previous brand's rows in place.
					listData.clear();
					JSONArray vehTypeInfo = resultData.getJSONArray("vehTypeInfo");
					// Flattens each company into a header row followed by its models. For example,
					// company X with models m1 and m2 gives [{name2:X, grade:2}, {name3:m1,
					// grade:3, typeid3:…}, {name3:m2, …}].
					for(int i=0;i<vehTypeInfo.length();i++){
						JSONObject obj = (JSONObject) vehTypeInfo.opt(i);
						Map<String,String> map2 = new HashMap<>();
						map2.put("name2", obj.getString("company"));
						map2.put("grade", "2");
						listData.add(map2);
						
						JSONArray vehList = obj.getJSONArray("vehList");
						for(int j=0;j<vehList.length();j++){
							JSONObject obj3 = (JSONObject) vehList.opt(j);
							Map<String,String> map3 = new HashMap<>();
							map3.put("name3",obj3.getString("name"));
							map3.put("grade", "3");
							map3.put("typeid3", obj3.getString("id"));
							listData.add(map3);
						}
					}
					msg.what = 1;

				} else {
					msg.what = 2;
				}
				KLog.i(listData.toString());
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String error) {
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		});
		
	}



	/**
	 * 适配器设置
	 * 
	 * @param list
	 */
	private void setAdapter(List<CarBrand> list) {
		// A new adapter is built each time rather than updating the old one, because grouping and
		// index building happen in the adapter's constructor.
		if (list != null) {
			adapter = new CarBrandAdapter(this, list);
			carBrandLit.setAdapter(adapter);
		}
	}

	/**
	 * 实现首字母导航综合类
	 * 
	 */
	private class LetterListViewListener implements QuickIndexBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			if (alphaIndexer.get(s) != null) {
				carBrandLit.setSelection(alphaIndexer.get(s));
				overlay.setText(sections[alphaIndexer.get(s)]);
				overlay.setVisibility(View.VISIBLE);
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);

			}
		}
	}

	/**
	 * 设置overlay不可见
	 * 
	 * 
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * listview的适配器
	 * 
	 * 
	 */
	public class CarBrandAdapter extends BaseAdapter {
		private List<CarBrand> list = new ArrayList<CarBrand>();
		private LayoutInflater inflater;
		private final RequestOptions options;

		public CarBrandAdapter(Context context, List<CarBrand> carBrands) {
			inflater = LayoutInflater.from(context);

			// 添加首字母
			List<String> letterList = new ArrayList<String>();
			// Each initial is processed at its first occurrence, and every brand sharing it is
			// appended at once. So initials [B, A, B] give rows [B1, B2, A1], grouped in order of
			// first appearance rather than sorted.
			for (int i = 0; i < carBrands.size(); i++) {
				String currentStr = carBrands.get(i).getBrandSort();
				boolean isSame = false;
				if(letterList.size()!=0){
					for (int j = 0; j < letterList.size(); j++) {
						if (letterList.get(j).equals(currentStr)) {
							isSame = true;
							break;
						}
					}
				}else{
					letterList.add(currentStr);
				}
				
				
				if (!isSame) {
					letterList.add(currentStr);
					
					for (int j = 0; j < carBrands.size(); j++) {
						if (currentStr.equals(carBrands.get(j).getBrandSort())) {
							list.add(carBrands.get(j));
						}
					}
				}
			}
			
			
			// 放入首次出现首字母的position
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				String currentStr = list.get(i).getBrandSort();
				// A " " sentinel before row 0 makes the first row always start a section. For rows
				// [B1, B2, A1] this gives alphaIndexer {B:0, A:2} and sections [B, null, A].
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getBrandSort() : " ";
				if ( currentStr!=null&&previewStr!=null&&!currentStr.equals(previewStr)) {
					String name = list.get(i).getBrandSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}

			// Clearing happens after the grouping loop has read carBrands, which may be this same
			// list. Reassigning mCarBrandNames to the grouped list keeps click positions in
			// CityListOnItemClick aligned with the rows shown.
			mCarBrandNames.clear();
			mCarBrandNames = (ArrayList<CarBrand>) list;
			
			// Network brand images load as circles with default_car as placeholder and error
			// image, and only transformed results are cached on disk.
			options =  new RequestOptions()
					.placeholder(R.drawable.default_car)
					.error(R.drawable.default_car)
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.dontAnimate()
					.transform(new CircleCrop());
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.carbrand_item, null);
				holder = new ViewHolder();
				holder.carbrand_item_yinying = (FrameLayout) convertView.findViewById(R.id.carbrand_item_yinying);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.carbrand_item_line = convertView.findViewById(R.id.carbrand_item_line);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.image = (ImageView) convertView.findViewById(R.id.image_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getBrandName());
			String currentStr = list.get(position).getBrandSort();
			String previewStr = (position - 1) >= 0 ? list.get(position - 1).getBrandSort() : " ";
			String url = list.get(position).getImageUrl();
			// An empty or null url loads the bundled default image instead of requesting a
			// thumbnail.
			if(!(("").equals(url))&&url!=null){
				Glide.with(CarBrandActivity.this)
				.load(AliCloudUtil.getThumbnail(url, 300))
				.apply(options).thumbnail(0.3f)
				.into(holder.image);
			}else{
				Glide.with(CarBrandActivity.this)
				.load(R.drawable.default_car)
				.into(holder.image);
			}
			
			// 得到首字母相同的第一个，隐藏其余
			if (!previewStr.equals(currentStr)) {
				holder.carbrand_item_yinying.setVisibility(View.VISIBLE);
				holder.alpha.setVisibility(View.VISIBLE);
				holder.carbrand_item_line.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.carbrand_item_yinying.setVisibility(View.GONE);
				holder.alpha.setVisibility(View.GONE);
				holder.carbrand_item_line.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			FrameLayout carbrand_item_yinying;
			TextView alpha; // 首字母
			View carbrand_item_line;
			TextView name; // 品牌名称
			ImageView image;
		}
	}

	class CityListOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Quick repeated taps, as judged by C.antiShake for this view id, are ignored so the
			// model request is not sent twice.
			if (C.antiShake.check(view.getId())) { // 判断是否是快速点击
				return;
			}
			// Reads from mCarBrandNames, which after the adapter's constructor is the adapter's
			// own grouped list, so the position matches the tapped row.
			id1 = mCarBrandNames.get(position).getBrandId();
			name1 = mCarBrandNames.get(position).getBrandName();
			url = mCarBrandNames.get(position).getImageUrl();
			
			getCarBand(mCarBrandNames.get(position).getBrandId());
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
