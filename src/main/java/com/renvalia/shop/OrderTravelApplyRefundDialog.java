/*
 * Bottom sheet for choosing a refund reason from three preset rows or an "other" row with a text
 * box. The choice is held in the adapter's checkIndex, where a row index means a preset and -1
 * means the typed text. Tapping a row or the other option switches between these states and
 * enables or disables the box. Submit sends the preset or the non-empty text to the listener and
 * closes the sheet; if the text is empty it shows a toast and the sheet stays open.
 */
package com.renvalia.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;

import java.util.ArrayList;

//退款原因弹框
public class OrderTravelApplyRefundDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.et_other)
    EditText et_other;
    @BindView(R.id.rl_others)
    RelativeLayout rl_others;
    private OrderApplyRefundAdapter adapter;
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Indices match the adapter rows, so checkIndex reads straight into this list on submit.
     */
    private ArrayList<String> list = new ArrayList<String>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here so it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_travel_apply_refund_latyout, container, false);
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.85f);
        }
        initViews();
        return view;
    }

    private void initViews() {
        adapter = new OrderApplyRefundAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // Draws 0.5dp dividers between rows in the line colour.
        recycler_view.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, Tools.dp2px(getActivity(), 0.5), getResources().getColor(R.color.bg_line_color)));
        recycler_view.setAdapter(adapter);

        // Filled only when empty, so if the view is built again on the same fragment the reasons
        // are not added twice.
        if (list.size() == 0) {
            list.add("个人行程变更");
            list.add("拍错商品/重复下单");
            list.add("游客信息填写错误");
        }
        adapter.setNewData(list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter shadows the field and has no setCheckIndex, so the qualified name
                // is needed to reach this dialog's adapter.
                OrderTravelApplyRefundDialog.this.adapter.setCheckIndex(position);
                iv_check.setBackgroundResource(R.drawable.unchoosed_green_40);
                // Any text already in the box stays, but submit ignores it while a preset is
                // checked.
                et_other.setEnabled(false);
            }
        });
        tv_submit.setOnClickListener(this);
        rl_others.setOnClickListener(this);
        // Starts disabled to match the first reason being checked by default.
        et_other.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:

                // With no listener, submit does nothing and the sheet stays open.
                if (listener != null) {
                    // For example, checkIndex 1 submits "拍错商品/重复下单".
                    if (adapter.getCheck() != -1) {
                        listener.onSubmit(list.get(adapter.getCheck()));
                        dismiss();
                    } else {
                        // Only -1 reaches this branch; whitespace-only text counts as filled here.
                        if (TextUtils.isEmpty(et_other.getText().toString())) {
                            MyToast.show("请填写退款原因");
                        } else {
                            listener.onSubmit(et_other.getText().toString());
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.rl_others:
                // -1 matches no row position, so every row redraws as unchecked.
                adapter.setCheckIndex(-1);
                iv_check.setBackgroundResource(R.drawable.choosed_black_40);
                et_other.setEnabled(true);

                break;

        }
    }

    class OrderApplyRefundAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Starts at 0, so the first row is checked; -1 means the other option is chosen.
         */
        private int checkIndex = 0;

        public OrderApplyRefundAdapter() {
            super(R.layout.item_travel_refund_info);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            ImageView iv_check = helper.getView(R.id.iv_check);
            TextView tv_content = helper.getView(R.id.tv_content);
            // The local iv_check is the row's own view, not the dialog field with the same name.
            if (helper.getAdapterPosition() == checkIndex) {
                iv_check.setBackgroundResource(R.drawable.choosed_black_40);
            } else {
                iv_check.setBackgroundResource(R.drawable.unchoosed_green_40);

            }
            tv_content.setText(item);
        }

        public void setCheckIndex(int checkIndex) {
            this.checkIndex = checkIndex;
            // A full refresh redraws both the previously checked row and the newly checked one.
            notifyDataSetChanged();
        }

        public int getCheck() {
            return checkIndex;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    public interface Listener {
        void onSubmit(String content);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any failure here, such as a failed cast or a missing view, is swallowed, and the
            // sheet keeps its default state.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout layout = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (layout != null) {
                // Expanding fully shows the whole sheet at once instead of a partial peek.
                behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {

        }
    }
}
