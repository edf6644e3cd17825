/*
 * Shows a bottom-sheet dialog for requesting a refund, offering six preset reasons plus a
 * free-text "other" entry, and passes the chosen text to a Listener on submit. initViews builds
 * the list and click handlers. The inner adapter's checkIndex records the choice, with -1 standing
 * for free text. onClick uses that value to decide what to send, and onStart expands the sheet.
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
 * 申请退款底部弹框
 */
public class OrderApplyRefundDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_close)
    ImageView iv_close;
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
     * Set in onStart only when the design_bottom_sheet container is present.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private OrderApplyRefundAdapter adapter;

    /**
     * Reason texts in adapter order; the checked index is used to read the submitted string.
     */
    private ArrayList<String> list=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede dialog creation for the custom bottom-sheet theme to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_apply_refund_latyout, container, false);
        // Needed before initViews, which uses the bound views immediately.
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            // Applies a 0.75 dim to the window behind the sheet.
            getDialog().getWindow().setDimAmount(0.75f);
        }
        initViews();
        return view;
    }

    private void initViews() {
        adapter=new OrderApplyRefundAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(adapter);
        // Because the list is an instance field, this check stops the six reasons being appended
        // again when the view is rebuilt on the same fragment.
        if(list.size()==0){
            list.add("个人原因无法到店消费");
            list.add("商品破损或质量问题");
            list.add("七天无理由退换货（需自行承担运费）");
            list.add("拍错商品/重复下单");
            list.add("少用/未用优惠券");
            list.add("收货信息填写错误");
        }
        // With checkIndex initially 0, "个人原因无法到店消费" is preselected.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a preset resets the "other" icon and locks the editor; previously typed
                // text remains but is not submitted.
                OrderApplyRefundDialog.this.adapter.setCheckIndex(position);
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
        // Disabled at start since the first preset is checked; ll_others is the only path that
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
                // Setting -1 unchecks every row, since no adapter position equals it.
                adapter.setCheckIndex(-1);
                iv_check.setBackgroundResource(R.drawable.choosed_black_40);
                et_other.setEnabled(true);
                break;
            case R.id.tv_submit:
                // Without a listener, tapping submit has no effect and the dialog remains.
                if (listener != null) {
                    if(adapter.getCheck()!=-1){
                        listener.onSubmit(list.get(adapter.getCheck()));
                        dismiss();
                    }else{
                        // Blank input shows a toast and keeps the dialog open so the user can type
                        // a reason.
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

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSubmit(String refund_reason);
    }

    /**
     * Runs after the dialog exists, so its sheet container can be looked up and expanded fully;
     * any exception is swallowed and the sheet keeps its default state.
     */
    @Override
    public void onStart() {
        super.onStart();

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

    class OrderApplyRefundAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        /**
         * Defaults to the first row; -1 marks the free-text choice.
         */
        private int checkIndex=0;

        public OrderApplyRefundAdapter() {
            super(R.layout.item_refund_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView item_check = helper.getView(R.id.iv_check);
            TextView item_content = helper.getView(R.id.tv_content);
            if(helper.getAdapterPosition()==checkIndex){
                item_check.setBackgroundResource(R.drawable.choosed_black_40);
            }else{
                item_check.setBackgroundResource(R.drawable.unchoosed_green_40);
            }
            item_content.setText(item);
        }

        public void setCheckIndex(int checkIndex) {
            this.checkIndex = checkIndex;
            // A full refresh is needed so the old checked row redraws unchecked.
            notifyDataSetChanged();
        }

        public int getCheck(){
            return checkIndex;
        }
    }

}
