/*
 * Shared base for the discount-fueling fragments. It holds the current filters (distance ordering,
 * oil type, station tag) along with the guide price, city and update date, inflates the subclass
 * layout once and binds its views with ButterKnife. Once the view exists, initViews runs and the
 * stored price and city are passed to onOilPriceChange. Later changes from the setters or
 * changeScreenData go to the two abstract hooks so the subclass can react, and onErrorTips turns a
 * failed response into a toast.
 */
package com.renvalia.oilcard.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StringUtils;

/**
 * 优惠加油-基类
 */
public abstract class PreferentialOilBaseFragment extends RxFragment {
    protected String distanceType;//距离
    protected String oilType;//汽油类型
    protected String tagType;//站点类型
    protected String oilPrice;//官方指导油价
    protected String updateDate;//更新时间
    protected String city;//城市名
    protected View rootView;

    /**
     * real init view in sub classes.
     *
     * @param rootView rootView
     */
    protected abstract void initViews(final View rootView);

    @LayoutRes
    protected abstract int getLayoutId();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returning the cached view skips inflating and binding again, but onViewCreated still
        // runs initViews on that same view.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setOilPrice runs after initViews so that a price or city given before the view existed
        // reaches onOilPriceChange once the subclass views are set up.
        initViews(rootView);
        setOilPrice(oilPrice,city);
    }

    /**
     * Each setter stores its value and calls the hook at once, even when the new value equals the
     * old one.
     */
    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
        onScreenTypeChange();
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
        onScreenTypeChange();
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
        onScreenTypeChange();
    }


    public void setOilPrice(String oilPrice,String city) {
        this.oilPrice = oilPrice;
        this.city = city;
        onOilPriceChange(this.oilPrice,this.city);
    }

    /**
     * Compares against the stored values, which must be non-null because equals is called on them.
     * Any change among the three filters leads to a single onScreenTypeChange, and a price change
     * separately calls onOilPriceChange with the city already stored.
     */
    public void changeScreenData(String distanceType, String oilType, String tagType, String oilPrice) {
        if (!this.distanceType.equals(distanceType) || !this.oilType.equals(oilType) || !this.tagType.equals(tagType)) {
            this.oilType = oilType;
            this.tagType = tagType;
            this.distanceType = distanceType;
            onScreenTypeChange();
        }
        if (!this.oilPrice.equals(oilPrice)) {
            this.oilPrice = oilPrice;
            onOilPriceChange(this.oilPrice,this.city);
        }

    }


    /**
     * Maps the response's exception message to a toast, checking in order. Network lookup failures
     * ("Failed to", "resolve host") show the network-error string. Parse errors, or any message
     * containing "4", "5" or "failed", show a server error. Messages containing "but" show a
     * format error. Anything else is shown as is. For example, "timeout 504" hits the server-error
     * branch before "but" is tested. A null response or an empty message shows nothing.
     */
    public void onErrorTips(Response resp) {
        if (resp == null) return;
        String error = resp.getException().getMessage();
        if (StringUtils.isEmpty(error)) return;

        if (error.contains("Failed to") || error.contains("resolve host")) {
            this.showToast(getResources().getString(R.string.network_error_retry));
        } else {
            if (error.contains("BEGIN_OBJECT") || error.contains("IllegalStateException") || error.contains("4") || error.contains("5") || error.contains("failed")) {
                this.showToast("服务器异常，请稍后重试");

            } else if (error.contains("but")) {
                this.showToast("数据格式不正确");

            } else {
                this.showToast(error);
            }
        }

    }

    /**
     * Empty messages are dropped before reaching MyToast.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        MyToast.t(msg);
    }

    protected abstract void onScreenTypeChange();

    protected abstract void onOilPriceChange(String oilPrice,String city);
}
