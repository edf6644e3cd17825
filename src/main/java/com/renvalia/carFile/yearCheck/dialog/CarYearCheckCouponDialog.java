/*
 * Shows a bottom-anchored dialog that lists coupons and lets the user claim them. The constructor
 * sets up the window, then builds TicketsAdapter over the given list; convert styles each row from
 * its ActivitysBean. A tap on a row's status button checks a fixed stored email, the coupon state
 * and the per-person limit, then reports the claim through OnCarYearCheckCouponListener. For
 * limited coupons it also raises the local claimed count. updatePostion lowers that count again
 * and resets the state, and notifyDataSetChanged redraws every row after outside changes to the
 * data.
 */
package com.renvalia.carFile.yearCheck.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.carFile.entity.TicketsListData;
import com.renvalia.connect.C;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.BaseDialog;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.List;

public class CarYearCheckCouponDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.baoyang_home_ticket_rv)
    RecyclerView baoyang_home_ticket_rv;

    private OnCarYearCheckCouponListener listener;

    private TicketsAdapter adapter;

    /**
     * Handed to the adapter; later reads and edits go through adapter.getData().
     */
    private List<TicketsListData.ActivitysBean> ticketsList;

    public CarYearCheckCouponDialog(@NonNull Context context, List<TicketsListData.ActivitysBean> ticketsList) {
        super(context);
        this.ticketsList = ticketsList;
        initBottom();
        initViews();
    }

    /**
     * Left empty; all setup runs from the constructor instead.
     */
    @Override
    protected void init(View container) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_car_year_check_coupon;
    }

    /**
     * The window spans the full width, wraps its content height and sits at the bottom of the
     * screen with its background drawable removed.
     */
    private void initBottom() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(null);
    }

    private void initViews() {
        iv_close.setOnClickListener(this);
        adapter = new TicketsAdapter(R.layout.activity_baoyang_ticket_item, ticketsList);

        baoyang_home_ticket_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        baoyang_home_ticket_rv.setAdapter(adapter);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        // For example, a display 1920 px tall gives a 640 px cap.
        int height = d.getHeight() / 3;// 高度为屏幕的三分之一
        // The cap applies only with more than three coupons; with three or fewer the list keeps
        // its layout height.
        if (adapter.getItemCount() > 3) {
            // The existing params object is edited in place, which requires the list's parent to
            // be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baoyang_home_ticket_rv.getLayoutParams();
            layoutParams.height = height;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            safeDismiss();
        }
    }

    private void showToast(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MyToast.show(msg);
    }

    /**
     * 更新某个位置的优惠券
     */
    public void updatePostion(int postion, boolean isGetno) {
        int prePersonNum = ParseUtil.parseInt(adapter.getData().get(postion).getPerObtainNums());
        int nowPersonNum = ParseUtil.parseInt(adapter.getData().get(postion).getNumByTicketId());

        if (prePersonNum != -1) {//如果限制数量
            adapter.getData().get(postion).setNumByTicketId("" + (nowPersonNum - 1));
        }
        adapter.getData().get(postion).setTicketState("0");
        adapter.notifyItemChanged(postion);
    }

    /**
     * Inner class, so row clicks reach the dialog's listener, adapter and showToast.
     */
    class TicketsAdapter extends BaseQuickAdapter<TicketsListData.ActivitysBean, BaseViewHolder> {
        public TicketsAdapter(int layoutResId, @Nullable List<TicketsListData.ActivitysBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TicketsListData.ActivitysBean item) {
            LinearLayout ticketItemLl = helper.getView(R.id.baoyang_ticket_item_ll);
            LinearLayout ticketmoneyLl = helper.getView(R.id.baoyang_ticket_item_money_ll);
            TextView moneyTv = helper.getView(R.id.baoyang_ticket_item_money);
            TextView ticketUseTypeTv = helper.getView(R.id.baoyang_ticket_item_type);
            final TextView ticketState = helper.getView(R.id.baoyang_ticket_item_status);
            // One params object per row is changed by the ticket-type branches below and set back
            // on the view.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ticketmoneyLl.getLayoutParams();

            helper.setText(R.id.baoyang_ticket_item_title, item.getTicketName());
            String beginTime = item.getUseableBeginTimeStr();
            String endTime = item.getUseableEndTimeStr();

            // Both strings must be longer than 10 characters so indexes 0–9 exist. A "yyyy-MM-dd
            // HH:mm" value becomes "yyyy.MM.dd"; shorter values are shown as they are.
            if (beginTime.length() > 10 && endTime.length() > 10) {
                String t1 = beginTime.substring(0, 4) + "." + beginTime.substring(5, 7) + "." + beginTime.substring(8, 10);
                String t2 = endTime.substring(0, 4) + "." + endTime.substring(5, 7) + "." + endTime.substring(8, 10);
                helper.setText(R.id.baoyang_ticket_item_time, "有效期" + t1 + "-" + t2);
            } else {
                helper.setText(R.id.baoyang_ticket_item_time, "有效期" + beginTime + "-" + endTime);
            }

            // Only this business-type code shows the restriction label; any other value hides it.
            if ("5012".equals(item.getUseBusinesstype())) {
                ticketUseTypeTv.setText("仅限审车使用");
                ticketUseTypeTv.setVisibility(View.VISIBLE);
            } else {
                ticketUseTypeTv.setVisibility(View.GONE);
            }

            // With no rule number the threshold line is hidden; otherwise it shows the amount
            // through Tools.getAccurateInt.
            if (TextUtils.isEmpty(item.getRuleNum())) {
                helper.setText(R.id.baoyang_ticket_item_all_money, "无使用限制");
                helper.getView(R.id.baoyang_ticket_item_all_money).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.baoyang_ticket_item_all_money).setVisibility(View.VISIBLE);
                helper.setText(R.id.baoyang_ticket_item_all_money, "满" + Tools.getAccurateInt(item.getRuleNum()) + "元使用");
            }
            // Type "1" shows the face value at 34sp with the unit view visible and no top margin.
            if ("1".equals(item.getTicketType())) {//优惠券不是全额优惠，是参数金额,面值
                moneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                moneyTv.setText(Tools.getAccurateInt(item.getNominalValue()));
                helper.getView(R.id.baoyang_ticket_item_init).setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
                ticketmoneyLl.setLayoutParams(layoutParams);
            } else if ("2".equals(item.getTicketType())) {//优惠券是折扣
                helper.getView(R.id.baoyang_ticket_item_init).setVisibility(View.GONE);
                if (Tools.isNull(item.getNominalValue())) {
                    moneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    moneyTv.setText("无优惠");
                } else {
                    moneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    moneyTv.setText(Tools.getAccurateInts(item.getNominalValue()) + "折");
                }
                layoutParams.setMargins(0, Tools.dp2px(mContext, 8.0), 0, 0);
                ticketmoneyLl.setLayoutParams(layoutParams);
            } else if ("3".equals(item.getTicketType())) {//包邮券
                moneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                moneyTv.setText("包邮券");
                layoutParams.setMargins(0, Tools.dp2px(mContext, 8.0), 0, 0);
                ticketmoneyLl.setLayoutParams(layoutParams);
            }

            // States "0", "1" and "2" each set the button text and both backgrounds; only "0" uses
            // the green row background.
            if ("0".equals(item.getTicketState())) {
                ticketState.setText("立即领取");
                ticketItemLl.setBackgroundResource(R.drawable.ticket_green_bg);
                ticketState.setBackgroundResource(R.drawable.no_receive_ticket);
            } else if ("1".equals(item.getTicketState())) {
                ticketState.setText("已领取");
                ticketItemLl.setBackgroundResource(R.drawable.ticket_bg);
                ticketState.setBackgroundResource(R.drawable.receive_ticket);
            } else if ("2".equals(item.getTicketState())) {
                ticketState.setText("已抢光");
                ticketItemLl.setBackgroundResource(R.drawable.ticket_bg);
                ticketState.setBackgroundResource(R.drawable.receive_ticket);
            }

            // A new listener is set on each bind and captures this row's item, so the state is
            // read at click time, not bind time.
            ticketState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is dropped when C.antiShake.check() returns true.
                    if (C.antiShake.check()) {
                        return;
                    }
                    // A stored email equal to this fixed value sends the user to login instead of
                    // claiming.
                    if ("guest@demo-mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                        LoginSkipUtil.gotoLogin(mContext);
                    } else {
                        if ("0".equals(item.getTicketState())) {

                            // With no listener set, tapping an unclaimed coupon does nothing.
                            if (listener != null) {
                                int prePersonNum = ParseUtil.parseInt(item.getPerObtainNums());
                                int nowPersonNum = ParseUtil.parseInt(item.getNumByTicketId());
                                // A claimed count that parses to -1 ends the click silently.
                                if (nowPersonNum == -1) {
                                    return;
                                }
                                if (prePersonNum != -1) {//如果限制数量
                                    // Example: a limit of 3 with 2 claimed gives remain 1, so the
                                    // callback fires, the count becomes 3, the state becomes "1"
                                    // and the row is redrawn. A remain of 0 or less only shows a
                                    // toast.
                                    int remain = prePersonNum - nowPersonNum;
                                    if (remain <= 0) {
                                        showToast("已经抢光了");
                                        return;
                                    }
                                    // The callback runs before the local count changes and
                                    // receives the holder's current adapter position.
                                    listener.onGetCouponClick(helper.getAdapterPosition(), item.geTicketId() + "");
                                    //更新领取数量
                                    item.setNumByTicketId((nowPersonNum + 1) + "");
                                    if (remain == 1) {
                                        item.setTicketState("1");
                                    }
                                    adapter.notifyItemChanged(helper.getAdapterPosition());
                                } else {
                                    // An unlimited coupon (limit parses to -1) only triggers the
                                    // callback; its count and state stay as they are here.
                                    listener.onGetCouponClick(helper.getAdapterPosition(), item.geTicketId() + "");
                                }
                            }
                        } else if ("1".equals(item.getTicketState())) {
                            showToast("已经领取过了");
                        } else if ("2".equals(item.getTicketState())) {
                            showToast("已经抢光了");
                        } else {
                            // Any state other than "0", "1" or "2" shows the ended message.
                            showToast("活动已结束");
                        }
                    }
                }
            });
        }
    }

    public void setListener(OnCarYearCheckCouponListener listener) {
        this.listener = listener;
    }

    public interface OnCarYearCheckCouponListener {
        void onGetCouponClick(int position, String ticketId);
    }

    public void notifyDataSetChanged() {
        // Does nothing if the adapter was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
