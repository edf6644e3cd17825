package com.renvalia.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.widgets.BaseFragmentDialog;

//接车单确认框：司机到达后，用户同意交车条款并确认交车
@SuppressLint("ValidFragment")
public class OrderFetchCarDialog extends BaseFragmentDialog implements View.OnClickListener {
    /**
     * init reads these views, so they must be bound before init runs.
     */
    @BindView(R.id.fetch_car_delete)
    RelativeLayout fetchCarDelete;
    @BindView(R.id.fetch_car_name)
    TextView fetchCarName;
    @BindView(R.id.fetch_car_submit)
    TextView fetchCarSubmit;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    @BindView(R.id.tvClause)
    TextView tvClause;

    /**
     * 是否已同意交车条款；未同意时不能确认交车
     */
    private boolean isSelect = false;

    /**
     * name 为来接车的司机名字
     */
    public static OrderFetchCarDialog newInstance(String name) {
        OrderFetchCarDialog dialog = new OrderFetchCarDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_fetch_car;
    }

    @Override
    protected void init(View rootView) {
        // Missing arguments or a missing name show an empty name.
        String name = getArguments() == null ? null : getArguments().getString("name");
        fetchCarName.setText(name == null ? "" : name);
        // Draws the icon for the current state, which starts unchecked.
        setSelect(isSelect);
        fetchCarDelete.setOnClickListener(this);
        fetchCarSubmit.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        tvClause.setOnClickListener(this);
    }

    private void setSelect(boolean select) {
        isSelect = select;
        ivSelect.setImageResource(select ? R.drawable.choosed_green_40 : R.drawable.unchoosed_green_40_grey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fetch_car_delete:
                dismiss();
                break;
            case R.id.ivSelect:
            // Tapping the icon or the clause text both toggle agreement.
            case R.id.tvClause:
                setSelect(!isSelect);
                break;
            case R.id.fetch_car_submit:
                // Without agreement the dialog stays open.
                if (!isSelect) {
                    MyToast.show("请先阅读并同意交车条款");
                    break;
                }
                // The listener is not kept in the arguments. After recreation it is null, and
                // submit only dismisses.
                if (listener != null) {
                    listener.onSubmit();
                }
                dismiss();
                break;
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSubmit();
    }
}
