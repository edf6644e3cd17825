/*
 * Lets the user send a service package to a friend by phone number. It shows the package from a
 * JSON extra, takes a number typed in or picked from contacts, and forwards everything to the next
 * screen. The type extra decides whether that next step is store selection or payment. Both next
 * steps use request code 11, and a result of 1 from either closes this screen too.
 */
package com.renvalia.yangchebao.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SoftKeyboard;

import org.json.JSONObject;

/**
 * 洋车宝赠送朋友
 * 
 *
 */
public class YcbGiveFriendActivity extends BaseActivity{
	private LinearLayout backLin;
	private TextView taocanNameTV,taocanInfoTV;
	private ImageView taocanImgIV;
	private EditText phoneEdit;
	private RelativeLayout phoneBook;
	private Button okBtn;
	
	/**
	 * Read from the launching intent in findViewById and passed on as extras when submit is
	 * tapped.
	 */
	private String storeId,storeName,taocanInfo,city,packgeId,type,zengpinInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_friend);
		findViewById();
		onClick();
	}
	/**
	 * 初始化控件
	 */
	private void findViewById() {
		backLin = (LinearLayout)findViewById(R.id.big_health_givefriend_back);
		taocanNameTV = (TextView)findViewById(R.id.big_health_givefriend_taocanname);
		taocanInfoTV = (TextView)findViewById(R.id.big_health_givefriend_taocaninfo);
		taocanImgIV = (ImageView)findViewById(R.id.big_health_givefriend_taocanimg);
		phoneEdit = (EditText)findViewById(R.id.big_health_givefriend_phoneEdit);
		phoneBook = (RelativeLayout)findViewById(R.id.big_health_givefriend_goPhonebook);
		okBtn = (Button)findViewById(R.id.big_health_givefriend_submitBtn);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "MFLANGQIAN_NONCOMMERCIAL-REGULAR.OTF");
		taocanNameTV.setTypeface(typeface);
		
		taocanInfo = getIntent().getStringExtra("taocanInfo");
		city = getIntent().getStringExtra("city");
		packgeId = getIntent().getStringExtra("packgeId");
		zengpinInfo = getIntent().getStringExtra("zengpinInfo");
		
		storeId = getIntent().getStringExtra("storeId");
		storeName = getIntent().getStringExtra("storeName");
		this.type = getIntent().getStringExtra("type");  //0.需要选择门店
		
		
		// The package JSON needs packageName, desc and image; a missing extra or key throws, and
		// the catch shows a load failure message as the name.
		try {
			String goodsStr = getIntent().getStringExtra("taocanInfo");
			JSONObject goodsObject = new JSONObject(goodsStr);
			taocanNameTV.setText(goodsObject.getString("packageName"));
			taocanInfoTV.setText(goodsObject.getString("desc"));
			String goodsImg = goodsObject.getString("image");
			// The part before the first underscore becomes a folder, e.g. image a_b.png loads from
			// .../a/a_b.png. A name with no underscore makes substring throw, which lands in the
			// same catch.
			if(!"".equals(goodsImg)){
				Glide.with(this).
	            load("http://www.carshop.example/app/im/shop/store/goods/"+goodsImg.substring(0,goodsImg.indexOf("_"))+"/"+goodsImg).
	            centerCrop().placeholder(R.drawable.shop_image2).
	            into(taocanImgIV);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			taocanNameTV.setText("数据加载失败");
		}
		
		// Tapping the content area outside the field hides the soft keyboard.
		findViewById(R.id.big_health_givefriend_contentrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftKeyboard.getInstance().keyboardDown(YcbGiveFriendActivity.this, phoneEdit);
			}
		});
		// Submit starts disabled; the text watcher or the contact picker enables it.
		okBtn.setEnabled(false);
	}
	/**
	 * 点击事件
	 */
	private void onClick() {
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Enables and restyles the button once the whole text passes checkPhone.
				if(InfoCheckClass.getInstance().checkPhone(phoneEdit.getText().toString())){
					okBtn.setEnabled(true);
					okBtn.setTextColor(Color.WHITE);
					okBtn.setBackgroundResource(R.drawable.fllet_bighealth_pay_button_shape);
				}  
			}
		});
		backLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneBook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,android.provider.ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0);
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled first to block repeat taps; every path below enables it again,
				// including after the next screen is launched.
				okBtn.setEnabled(false);
				// Spaces and a +86 prefix are removed before the check, so a number like +86
				// followed by grouped digits becomes the bare digit string.
				String phone = phoneEdit.getText().toString().replaceAll(" ", "");
				
				if(phone.contains("+86")){
					phone = phone.replace("+86", "");
				}
				if("".equals(phone)){
					MyToast.t(YcbGiveFriendActivity.this, "手机号不能为空");
					okBtn.setEnabled(true);
					return;
				}else{
					if(InfoCheckClass.getInstance().checkPhone(phone)){
						// Type 0 sends the city and package id to store selection; any other type
						// already has a store, so its id and name go straight to payment.
						if("0".equals(type)){
							Intent intent = new Intent(YcbGiveFriendActivity.this,YcbSelStoreActivity.class);
							intent.putExtra("city", city);
							intent.putExtra("packgeId", packgeId);
							intent.putExtra("taocanInfo", taocanInfo);
							intent.putExtra("zengpinInfo", zengpinInfo);
							intent.putExtra("givePhone", phone);
							intent.putExtra("isGiveFriend", "true");
							YcbGiveFriendActivity.this.startActivityForResult(intent, 11);
							okBtn.setEnabled(true);
						}else{
							Intent intent = new Intent(YcbGiveFriendActivity.this,YcbPaymentActivity.class);
							intent.putExtra("storeId", storeId);
							intent.putExtra("storeName", storeName);
							intent.putExtra("taocanInfo", taocanInfo);
							intent.putExtra("zengpinInfo", zengpinInfo);
							intent.putExtra("givePhone", phone);
							intent.putExtra("isGiveFriend", "true");
							YcbGiveFriendActivity.this.startActivityForResult(intent, 11);
							okBtn.setEnabled(true);
						}
						
					}else{
						okBtn.setEnabled(true);
						MyToast.t(YcbGiveFriendActivity.this, "手机号格式有误");
						return;
					}
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from either next step finishes this screen; any other result leaves
		// it open for another try.
		if (requestCode==11) {
			if (resultCode==1) {
				finish();
			}
		}else{
			// Any other request code is taken as the contact pick, which uses code 0; a cancelled
			// pick does nothing.
			if (resultCode==RESULT_OK) {
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				if(cursor.moveToFirst()){
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phones = reContentResolverol.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						        null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
					// Each phone row overwrites the field, so a contact with several numbers ends
					// with the last one. The button is enabled regardless, and submit checks the
					// number again.
					while (phones.moveToNext()) {
						String usernumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phoneEdit.setText(usernumber);
						okBtn.setEnabled(true);
						okBtn.setTextColor(Color.WHITE);
						okBtn.setBackgroundResource(R.drawable.fllet_bighealth_pay_button_shape);
					}
				}else{
					MyToast.t(this, "获取失败，请重新获取");
				}
			}
		}
	}
}
