/*
 * Shows the violations of one fine-payment order in a ListView, one row per violation map.
 * Order-wide values (pay time, business state, payment code) are passed once to the constructor
 * and applied to every row. getView recycles rows through a ViewHolder and computes each row's
 * service fee and total from the fine and late fee with BigDecimal. It then fills in the text and
 * the icons.
 */
package com.renvalia.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.Tools;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 违章代缴
 */
public class ViolationListAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String,String>> violatList;
	private LayoutInflater inflater;
	private String busiState="";
	private String paymentCode="";
	private String payTime="";
	
	/**
	 * The list is kept by reference, and getCount and getView read it on each call; the three
	 * order strings stay fixed for the adapter's life.
	 */
	public ViolationListAdapter(Context context,List<Map<String,String>> violatList,String payTime,String busiState,String paymentCode){
		this.context = context;
		this.violatList = violatList;
		this.busiState = busiState;
		this.payTime = payTime;
		this.paymentCode=paymentCode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return violatList.size();
	}

	@Override
	public Object getItem(int position) {
		return violatList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position, not the violation,
		// when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String totalMoney="";
		// A row is inflated only when no recycled view is offered; its views are found once and
		// stored in the tag, and later binds read them back from there.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.business_order_details_violation_list_item, null);
			holder = new ViewHolder();
			holder.tv_wfsj = convertView.findViewById(R.id.business_order_details_violation_tv_violateTime);
			holder.tv_wfxw = convertView.findViewById(R.id.business_order_details_violation_tv_violateAction);
			holder.tv_wfdz = convertView.findViewById(R.id.business_order_details_violation_tv_violateAdress);
			holder.tv_kf = convertView.findViewById(R.id.business_order_details_violation_tv_koufen);
			holder.tv_fj = convertView.findViewById(R.id.business_order_details_violation_tv_fajin);
			holder.tv_znj = convertView.findViewById(R.id.business_order_details_violation_tv_znj);
			holder.tv_fwf = convertView.findViewById(R.id.business_order_details_violation_tv_fwf);
			holder.iv_clzt = convertView.findViewById(R.id.business_order_details_violation_iv_orderState);
			holder.iv_payType = convertView.findViewById(R.id.business_order_details_violation_iv_payType);
			holder.tv_payType = convertView.findViewById(R.id.business_order_details_violation_tv_payType);
			holder.tv_payMoney = convertView.findViewById(R.id.business_order_details_violation_tv_payMoney);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		String fkje = violatList.get(position).get("fkje");
		String znj = violatList.get(position).get("znj");
		// fkje and znj must be numeric strings; a missing or non-numeric value makes the
		// BigDecimal constructor throw, and the row cannot be built.
		BigDecimal bd = new BigDecimal(fkje);
		BigDecimal bd2 = new BigDecimal(znj);
		BigDecimal bd3 = bd.setScale(2,BigDecimal.ROUND_HALF_UP);//保留两位小数
		BigDecimal bd4 = bd2.setScale(2,BigDecimal.ROUND_HALF_UP);//保留两位小数
		BigDecimal bd5 = bd3.add(bd4);//计算总罚金与滞纳金
		// The fee is 5% of the rounded fine plus late fee, capped at 50 and kept to two places.
		// For example, 200 + 10 gives 210.00 and a fee of 10.50, while 1200 + 0 would give 60,
		// which is capped to 50.00.
		BigDecimal bd6 = bd5.multiply(new BigDecimal(0.05));//计算手续费
		BigDecimal bd7 = new BigDecimal(50);//手续费上限
		if(bd6.compareTo(bd7)>0){//比较大小
			bd6 = bd7.setScale(2,BigDecimal.ROUND_HALF_UP);//保留两位小数
		}else{
			bd6 = bd6.setScale(2,BigDecimal.ROUND_HALF_UP);//保留两位小数
		}
		
		// When Tools.getTimeCompareSize returns true for the order's pay time against this fixed
		// timestamp, no fee is charged and the total is the fine plus late fee. Otherwise the fee
		// is shown and added, e.g. 210.00 + 10.50 = 220.50.
		if(Tools.getTimeCompareSize(payTime, "2018-12-03 00:00:01")){
			totalMoney =  bd5.toString();//总金额
			//设置服务费
			holder.tv_fwf.setText("服务费: ¥0.00");
		}else{
			//设置服务费
			holder.tv_fwf.setText("服务费: ¥"+bd6.toString());
			//设置总金额
			totalMoney = bd5.add(bd6).toString();
		}
		
		holder.tv_wfsj.setText("违章时间: "+ violatList.get(position).get("wfsj"));
		holder.tv_wfxw.setText(violatList.get(position).get("illegality"));
		holder.tv_wfdz.setText(violatList.get(position).get("wfdz"));
		holder.tv_kf.setText("扣分: "+ violatList.get(position).get("deductPoint"));
		// These lines show the raw fkje and znj strings, while the total above uses them rounded
		// to two places.
		holder.tv_fj.setText("罚金: ¥"+ fkje);
		holder.tv_znj.setText("滞纳金: ¥"+ znj);
		// Only states "98" and "99" set the status image; any other state leaves the image view
		// untouched.
		if("98".equals(busiState)){
			holder.iv_clzt.setImageResource(R.drawable.zhang_fail_136);
		}else if("99".equals(busiState)){
			holder.iv_clzt.setImageResource(R.drawable.zhang_ok_136);
		}
		// Only these four payment codes set the payment label and icon; any other code leaves both
		// views as they were.
		if ("alipay".equals(paymentCode)) {
        	holder.tv_payType.setText("支付宝");
    		holder.iv_payType.setImageResource(R.drawable.zhifubao_40);
        } else if ("wxpay".equals(paymentCode)) {
        	holder.tv_payType.setText("APP微信");
    		holder.iv_payType.setImageResource(R.drawable.weixin_40);
        } else if ("ccbpay".equals(paymentCode)) {
        	holder.tv_payType.setText("建行网银");
    		holder.iv_payType.setImageResource(R.drawable.jianhang_40);
        }else if ("webwxpay".equals(paymentCode)) {
        	holder.tv_payType.setText("web微信");
    		holder.iv_payType.setImageResource(R.drawable.weixin_40);
        } 
		holder.tv_payMoney.setText("¥"+totalMoney);
		return convertView;
	}

	class ViewHolder{
		public TextView tv_wfsj,tv_wfxw,tv_wfdz,tv_kf,tv_fj,tv_znj,tv_fwf,tv_payType,tv_payMoney;
		public ImageView iv_clzt,iv_payType;
	}
}
