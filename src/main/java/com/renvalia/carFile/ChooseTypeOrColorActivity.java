/*
 * Lets the user pick a gearbox type or a body color from a fixed list, chosen by the "type" extra,
 * and saves the pick to shared preferences rather than in the result intent. onCreate must run
 * initView before initData, because initData notifies the adapter that initView creates. The
 * remembered index highlights the previous choice. Tapping a row stores its label and index,
 * clears AddBusActivity's matching first-time flag, sets result code 1 and closes the screen.
 */
package com.renvalia.carFile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择变速箱变速箱类型和车身颜色
 *
 */
public class ChooseTypeOrColorActivity extends BaseActivity {

	private LinearLayout ll_back;
	private TextView tv_title;

	private MyListView myListView;

	private ChooseItemAdapter adapter;

	private String[] gearboxTypes = new String[]{"手动挡","自动挡","手自一体"};

	private String[] carColors = new String[]{"红色","白色","蓝色","黑色","金色","灰色","其他"};

	private int type = 0;

	private static final int GEARBOXTYPE = 0;
	private static final int CARCOLOR = 1;

	/**
	 * A value of -1 means no row is highlighted; initData replaces it with the saved index, or
	 * forces it back to -1 when the caller flags a first pick.
	 */
	private int index = -1;

	private ArrayList<String> items = new ArrayList<String>();

	/**
	 * Preference key for the chosen label, either "GEARBOXTYPE" or "CARCOLOR", set in initData and
	 * used by the row click handler.
	 */
	private String tag = "";

	private boolean isFirst_type = false;
	private boolean isFirst_color = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_type_or_color);
		initState();
		initView();
		initData();
	}


	/**
	 * 初始化
	 */
	private void initData() {
		// A type other than 0 or 1 matches neither branch, so items stays empty and the list is
		// blank.
		type = getIntent().getIntExtra("type",GEARBOXTYPE);
		if(type == GEARBOXTYPE){
			tv_title.setText("选择变速箱类型");
			tag = "GEARBOXTYPE";
			// The saved index is a list position from an earlier pick, so it only points at the
			// right entry while the arrays keep their order.
			index = MySharedData.sharedata_ReadInt(ChooseTypeOrColorActivity.this,"GEARBOXTYPEINDEX");
			isFirst_type = getIntent().getBooleanExtra("isFirst_type",false);
			if(isFirst_type){
				index = -1;
			}
			items.addAll(Arrays.asList(gearboxTypes));
		}else if(type == CARCOLOR){
			tv_title.setText("选择车身颜色");
			tag = "CARCOLOR";
			index = MySharedData.sharedata_ReadInt(ChooseTypeOrColorActivity.this,"CARCOLORINDEX");
			isFirst_color = getIntent().getBooleanExtra("isFirst_color",false);
			if (isFirst_color){
				index = -1;
			}
			items.addAll(Arrays.asList(carColors));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.choose_type_or_color_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.choose_type_or_color_tv_title);

		myListView = (MyListView) findViewById(R.id.choose_type_or_color_mlv);

		adapter = new ChooseItemAdapter(ChooseTypeOrColorActivity.this);
		myListView.setAdapter(adapter);

	}

	class ChooseItemAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public ChooseItemAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.choose_type_or_color_item, null);
				holder = new ViewHolder();
				holder.tv_item = (TextView) convertView.findViewById(R.id.choose_type_or_color_tv_item);
				holder.iv_choose = (ImageView) convertView.findViewById(R.id.choose_type_or_color_iv_itemChoose);
				holder.view_line = convertView.findViewById(R.id.choose_type_or_color_view_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			//设置底部线条
			if(position == items.size() - 1){
				holder.view_line.setVisibility(View.GONE);
			}else{
				holder.view_line.setVisibility(View.VISIBLE);
			}

			//设置item显示状态
			if(position == index){
				holder.iv_choose.setVisibility(View.VISIBLE);
				holder.tv_item.setTextColor(Color.parseColor("#27C084"));
			}else {
				holder.iv_choose.setVisibility(View.GONE);
				holder.tv_item.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
			}

			holder.tv_item.setText(items.get(position));

			//item点击监听
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: tapping 蓝色 at position 2 in color mode writes CARCOLOR=蓝色 and
					// CARCOLORINDEX=2, which highlights that row the next time the screen opens.
					index = position;
					MySharedData.sharedata_WriteString(ChooseTypeOrColorActivity.this,tag,items.get(index));
					// The result intent carries no data; the caller reads the choice from
					// preferences.
					Intent intent = new Intent();
					ChooseTypeOrColorActivity.this.setResult(1,intent);
					if(type == GEARBOXTYPE){
						MySharedData.sharedata_WriteInt(ChooseTypeOrColorActivity.this,"GEARBOXTYPEINDEX",index);
						AddBusActivity.isFirst_type = false;
					}else if(type == CARCOLOR){
						MySharedData.sharedata_WriteInt(ChooseTypeOrColorActivity.this,"CARCOLORINDEX",index);
						AddBusActivity.isFirst_color = false;
					}
					finish();
				}
			});

			return convertView;
		}

		class ViewHolder {
			private TextView tv_item;
			private ImageView iv_choose;
			private View view_line;
		}
	}
}
