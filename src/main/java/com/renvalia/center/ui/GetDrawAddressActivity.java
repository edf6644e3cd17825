/*
 * Displays a fixed set of records, each a place label, an address, a contact name and a phone, as
 * rows in a vertical container, and offers a back control that closes the screen. onCreate sets
 * the layout, then initData fills the list in code, then findAndShow inflates one item view per
 * record and appends it. The list is the only shared state: initData writes it once and
 * findAndShow reads it once, and no data comes from outside the class.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetDrawAddressActivity extends BaseActivity {

	/**
	 * One map per row, each holding exactly the keys city, address, name and phone; its order is
	 * the order the rows appear on screen.
	 */
	private List<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
	
	/**
	 * Assigned only inside findAndShow, so it stays null until that method runs.
	 */
	private LinearLayout dataLin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findAndShow, since findViewById searches this content view and would
		// find nothing without it.
		setContentView(R.layout.activity_get_draw_address);
		// Must run before findAndShow; reversed, the loop would see an empty list and add no rows.
		initData();
		findAndShow();
	}
	
	private void findAndShow(){
		dataLin=(LinearLayout)findViewById(R.id.getdraw_address_lin);
		// Adds one row per map in list order; with the 27 entries from initData this appends 27
		// views, and an empty list would add none.
		for(int i=0;i<list.size();i++){
			LayoutInflater infalter = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);   
			// With a null parent the item's root view comes back unattached, so addView below is
			// what places it, and the root's own layout attributes are not turned into layout
			// params.
			View view=infalter.inflate(R.layout.activity_getdraw_address_item, null);
			TextView cityTxt=(TextView)view.findViewById(R.id.getdraw_address_city_txt);
			TextView addressTxt=(TextView)view.findViewById(R.id.getdraw_address_txt);
			TextView nameTxt=(TextView)view.findViewById(R.id.getdraw_address_name_txt);
			TextView phoeTxt=(TextView)view.findViewById(R.id.getdraw_address_phone_txt);
			// The keys read below must match the ones put in initData; a key that is absent makes
			// map.get return null.
			HashMap<String, String> map=list.get(i);
			cityTxt.setText(map.get("city"));
			addressTxt.setText(map.get("address"));
			nameTxt.setText(map.get("name"));
			phoeTxt.setText(map.get("phone"));
			// Each row goes after whatever children the container already has, so a second call
			// would add a duplicate set of rows.
			dataLin.addView(view);
		}
		
		// The back control only ends this activity; no result is set and nothing is saved.
		findViewById(R.id.getdrawaddress_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds every record in code, with each block creating a map, putting the four keys and
	 * appending it. The variable names do not follow display order (map19 is added after map9, and
	 * m13 after m3), so only the order of the list.add calls decides where a row appears.
	 */
	private void initData(){
		// Each record needs its own map; reusing one map would make every list slot refer to the
		// same object, and every row would show the last values put.
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("city","郑州  聚源路支行");
		map.put("address","地址：郑州市聚源路与兴荣街交叉口建设银行聚源路支行一楼11号柜");
		map.put("name", "联系人01");
		map.put("phone", "10000000001");
		list.add(map);
		
		HashMap<String, String> map1=new HashMap<String, String>();
		map1.put("city","郑州  金水路支行");
		map1.put("address","地址：郑州市金水路防疫路交叉口建设银行金水路支行一楼");
		map1.put("name", "联系人02");
		map1.put("phone", "10000000002");
		list.add(map1);
		
		HashMap<String, String> map2=new HashMap<String, String>();
		map2.put("city","郑州  航海路支行");
		map2.put("address","地址：郑州市航海路未来路交叉口西50米建设银行一楼");
		map2.put("name", "联系人03");
		map2.put("phone", "10000000003");
		list.add(map2);
		
		HashMap<String, String> map3=new HashMap<String, String>();
		map3.put("city","郑州  东风路支行");
		map3.put("address","地址：郑州市东风路南阳路交叉口东南角建设银行一楼");
		map3.put("name", "联系人04");
		map3.put("phone", "10000000004");
		list.add(map3);
		
		HashMap<String, String> map4=new HashMap<String, String>();
		map4.put("city","郑州  铁支营业部");
		map4.put("address","地址：郑州市中原路与京广路东南角蜜蜂张一号建设银行铁路支行营业部一楼");
		map4.put("name", "联系人05");
		map4.put("phone", "10000000005");
		list.add(map4);
		
		HashMap<String, String> map5=new HashMap<String, String>();
		map5.put("city","鹤  壁  九洲路支行");
		map5.put("address","地址：鹤壁市淇滨区九洲路与黄山路交叉口东南角建设银行九洲路支行一楼");
		map5.put("name", "联系人06");
		map5.put("phone", "10000000006");
		list.add(map5);
		
		HashMap<String, String> map6=new HashMap<String, String>();
		map6.put("city","平顶山  新华路支行");
		map6.put("address","地址：平顶山市新华路南段明珠花园东门建设银行新华路支行二楼（喜来登大酒店对面）");
		map6.put("name", "联系人07");
		map6.put("phone", "10000000007");
		list.add(map6);
		
		HashMap<String, String> map7=new HashMap<String, String>();
		map7.put("city","许  昌  魏文路支行");
		map7.put("address","地址：许昌市魏文路和莲城大道交叉口东南角市联通公司一楼建设银行魏文路支行9号柜");
		map7.put("name", "联系人08");
		map7.put("phone", "10000000008");
		list.add(map7);
		
		HashMap<String, String> map8=new HashMap<String, String>();
		map8.put("city","南  阳  卧龙路支行");
		map8.put("address","地址：南阳市车站路与卧龙路交叉口建设银行卧龙支行12号柜");
		map8.put("name", "联系人09");
		map8.put("phone", "10000000009");
		list.add(map8);
		
		HashMap<String, String> map9=new HashMap<String, String>();
		map9.put("city","新  乡  市区支行");
		map9.put("address","地址：新乡市人民路259号建设银行市区支行二楼");
		map9.put("name", "联系人10");
		map9.put("phone", "10000000010");
		list.add(map9);
		
		// Same city label as the previous entry, differing only in the address text; both rows are
		// kept, since nothing checks for duplicates.
		HashMap<String, String> map19=new HashMap<String, String>();
		map19.put("city","新  乡  市区支行");
		map19.put("address","地址：新乡市人民路259号建设银行市区支行一楼");
		map19.put("name", "联系人11");
		map19.put("phone", "10000000011");
		list.add(map19);
		
		HashMap<String, String> map0=new HashMap<String, String>();
		map0.put("city","洛  阳  太康路支行");
		map0.put("address","地址：洛阳市洛龙区太康路与金城寨街交叉口建设银行太康路支行一楼");
		map0.put("name", "联系人12");
		map0.put("phone", "10000000012");
		list.add(map0);
		
		HashMap<String, String> map10=new HashMap<String, String>();
		map10.put("city","洛  阳  涧西支行");
		map10.put("address","地址：洛阳市太原路景华路西南角建设银行涧西支行一楼");
		map10.put("name", "联系人13");
		map10.put("phone", "10000000013");
		list.add(map10);
		
		HashMap<String, String> m1=new HashMap<String, String>();
		m1.put("city","信  阳  老城支行");
		m1.put("address","地址：信阳市东方红大道和美商场斜对面建设银行老城支行二楼");
		m1.put("name", "联系人14");
		m1.put("phone", "10000000014");
		list.add(m1);
		
		HashMap<String, String> m2=new HashMap<String, String>();
		m2.put("city","开  封  新区支行");
		m2.put("address","地址：开封市金明区宋城路132号建设银行新区支行一楼");
		m2.put("name", "联系人15");
		m2.put("phone", "10000000015");
		list.add(m2);
		
		HashMap<String, String> m3=new HashMap<String, String>();
		m3.put("city","安  阳  市区支行");
		m3.put("address","地址：安阳市殷都区文峰大道西段52号建设银行市区支行一楼东厅");
		m3.put("name", "联系人16");
		m3.put("phone", "10000000016");
		list.add(m3);
		
		HashMap<String, String> m13=new HashMap<String, String>();
		m13.put("city","安  阳  相州支行");
		// The run of spaces inside this address is passed to setText unchanged and is not trimmed
		// anywhere.
		m13.put("address","地址：安阳市海河大道中段   一楼大厅低柜");
		m13.put("name", "联系人17");
		m13.put("phone", "10000000017");
		list.add(m13);
		
		HashMap<String, String> m4=new HashMap<String, String>();
		m4.put("city","商  丘  商丘分行");
		m4.put("address","地址：商丘市文化路148号建设银行商丘分行一楼15号柜");
		m4.put("name", "联系人18");
		m4.put("phone", "10000000018");
		list.add(m4);
		
		HashMap<String, String> m5=new HashMap<String, String>();
		m5.put("city","驻马店  驻马店市行营业部");
		m5.put("address","地址：驻马店市文明路交通路交叉口东400米建设银行市行营业部二楼");
		m5.put("name", "联系人19");
		m5.put("phone", "10000000019");
		list.add(m5);
		
		HashMap<String, String> m15=new HashMap<String, String>();
		m15.put("city","驻马店  铁东支行");
		m15.put("address","地址：驻马店市中华路与南海路交叉口建设银行铁东支行二楼");
		m15.put("name", "联系人20");
		m15.put("phone", "10000000020");
		list.add(m15);
		
		HashMap<String, String> m6=new HashMap<String, String>();
		m6.put("city","周  口  迎宾路支行");
		m6.put("address","地址：周口市川汇区迎宾大道铁路南100米路西建设银行迎宾路支行一楼");
		m6.put("name", "联系人21");
		m6.put("phone", "10000000021");
		list.add(m6);
		
		HashMap<String, String> m7=new HashMap<String, String>();
		m7.put("city","济  源  济源分行");
		m7.put("address","地址：济源市济水大道中段2号建设银行济源支行一楼");
		m7.put("name", "联系人22");
		m7.put("phone", "10000000022");
		list.add(m7);
		
		HashMap<String, String> m8=new HashMap<String, String>();
		m8.put("city","焦  作  焦西支行");
		m8.put("address","地址：焦作市解放区果园路63号建设银行焦西支行");
		m8.put("name", "联系人23");
		m8.put("phone", "10000000023");
		list.add(m8);
		
		HashMap<String, String> m9=new HashMap<String, String>();
		m9.put("city","濮  阳  富华街支行");
		m9.put("address","地址：濮阳市黄河路东段建设银行富华街支行");
		m9.put("name", "联系人24");
		m9.put("phone", "10000000024");
		list.add(m9);
		
		HashMap<String, String> m19=new HashMap<String, String>();
		m19.put("city","濮  阳  中原西路支行");
		m19.put("address","地址：濮阳市中原路与京开大道交叉口友谊宾馆西建设银行一楼");
		m19.put("name", "联系人25");
		m19.put("phone", "10000000025");
		list.add(m19);
		
		HashMap<String, String> m0=new HashMap<String, String>();
		m0.put("city","漯  河  黄河路支行");
		m0.put("address","地址：漯河市郾城区黄河路818号建设银行一楼营业部（人民会堂斜对面）");
		m0.put("name", "联系人26");
		m0.put("phone", "10000000026");
		list.add(m0);
		
		HashMap<String, String> m=new HashMap<String, String>();
		m.put("city","三门峡  西市场支行");
		m.put("address","地址：三门峡市黄河路与大岭路交汇处西100米建设银行西市场支行");
		m.put("name", "联系人27");
		m.put("phone", "10000000027");
		// Twenty-seventh and last add, which is why findAndShow builds 27 rows.
		list.add(m);
	}
}
