/*
 * Shows a bottom-sheet dialog where the user picks one of three fixed refund reasons or types
 * their own, then hands the chosen text to a Listener. initViews fills the reason list and wires
 * the clicks. The inner adapter's checkIndex holds the selection: a row position means that
 * reason, and -1 means the free-text option. onClick reads that index on submit to choose between
 * list.get and the EditText content, and onStart opens the sheet to its full height.
 */
package com.renvalia.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;

/**
 * 退款申请底部弹框
 */
public class OrdeValidateRefundDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_refund_title)
    TextView tv_refund_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.et_other)
    EditText et_other;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_others)
    LinearLayout ll_others;

    /**
     * Assigned only in onStart, and only when the sheet container is found.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private OrderApplyRefundAdapter adapter;

    /**
     * Reason strings whose indices match adapter positions, so submit can read
     * list.get(checkIndex) directly.
     */
    private ArrayList<String> list=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, or the custom theme will not
        // apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_apply_refund_latyout, container, false);
        // Binding must come before initViews, because initViews dereferences every bound view.
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            // Darkens the activity behind the sheet to 75% dim.
            getDialog().getWindow().setDimAmount(0.75f);
        }
        initViews();
        return view;
    }

    private void initViews() {
        tv_refund_title.setText("提交退款申请后工作人员可能会与您联系，请保持电话畅通。");
        adapter=new OrderApplyRefundAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(adapter);
        // The list is a field that outlives the view, so this guard stops the reasons being
        // appended again if onCreateView runs twice on the same instance.
        if(list.size()==0){
            list.add("行程变更取消服务");
            list.add("订单信息填写错误");
            list.add("少用/未用优惠");
        }
        // checkIndex starts at 0, so the first reason shows as selected as soon as the list
        // appears.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a row clears the free-text option, but any typed text stays in
                // et_other; submit ignores it while checkIndex is not -1.
                OrdeValidateRefundDialog.this.adapter.setCheckIndex(position);
                iv_check.setBackgroundResource(R.drawable.unchoosed_green_40);
                et_other.setEnabled(false);
            }
        });
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_others.setOnClickListener(this);
        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                //显示剩余可输入字数（共50字）
                tv_count.setText((50-et_other.getText().toString().length())+"");

            }
        });
        // Starts disabled because a preset reason is already selected; only tapping ll_others
        // enables it.
        et_other.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_others:
                // -1 matches no adapter position, so every row redraws unchecked.
                adapter.setCheckIndex(-1);
                iv_check.setBackgroundResource(R.drawable.choosed_black_40);
                et_other.setEnabled(true);
                break;
            case R.id.tv_submit:
                // With no listener set, submit does nothing and the dialog stays open.
                if (listener != null) {
                    if(adapter.getCheck()!=-1){
                        listener.onSubmit(list.get(adapter.getCheck()));
                        dismiss();
                    }else{
                        // An empty free-text reason shows a toast and keeps the dialog open;
                        // whitespace-only text is not empty and is submitted.
                        if(TextUtils.isEmpty(et_other.getText().toString())){
                            MyToast.show("请填写退款原因");
                        }else{
                            listener.onSubmit(et_other.getText().toString());
                            dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Read only when submit is tapped, so it can be set at any time before that.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSubmit(String refund_reason);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looks up the support library's sheet container and expands it so the list is not cut off
        // at the peek height; any exception, such as a failed cast, leaves the sheet in its
        // default state.
        try {
            BottomSheetDialog d = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = d.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Renders each reason with a check icon that reflects checkIndex.
     */
    class OrderApplyRefundAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        private int checkIndex=0;

        public OrderApplyRefundAdapter() {
            super(R.layout.item_refund_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView item_check = helper.getView(R.id.iv_check);
            TextView item_content = helper.getView(R.id.tv_content);
            // Compares each row's adapter position with checkIndex to choose the checked or
            // unchecked icon.
            if(helper.getAdapterPosition()==checkIndex){
                item_check.setBackgroundResource(R.drawable.choosed_black_40);
            }else{
                item_check.setBackgroundResource(R.drawable.unchoosed_green_40);
            }
            item_content.setText(item);
        }

        public void setCheckIndex(int checkIndex) {
            this.checkIndex = checkIndex;
            // Rebinds every row, so the previously checked row also loses its check.
            notifyDataSetChanged();
        }

        public int getCheck(){
            return checkIndex;
        }
    }

}
