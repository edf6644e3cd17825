/*
 * Shows a popup with a three-column grid of city names from a string array resource, preselects a
 * given city, and reports a tap to an OnCityChoiceListener before closing. Both constructors call
 * initCitiesRecyclerView after super. That method sets up the grid, the span rule and the click
 * handler, then fills the shared list through getCityData. The span lookup and the click handler
 * both read that same list. recycler_view is used directly in the constructor, so it must already
 * be bound when the constructor body runs.
 */
package com.renvalia.carFile.yearCheck.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.mall.adapter.CitiesAdapter;
import com.renvalia.main.mall.entity.CitiesEntity;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCityPopupWindow extends BasePopupWindow {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private CitiesAdapter adapter;
    private List<CitiesEntity> list = new ArrayList<>();
    private OnCityChoiceListener listener;
    /**
     * Name to preselect; stays null with the one-argument constructor, and then no entry starts
     * selected, because equals(null) is false.
     */
    private String city;

    public ChoiceCityPopupWindow(Context context) {
        super(context);
        initCitiesRecyclerView();
    }

    public ChoiceCityPopupWindow(Context context, String city){
        super(context);
        // Must be set before initCitiesRecyclerView, since getCityData compares each name with it.
        this.city = city;
        initCitiesRecyclerView();
    }

    public void setListener(OnCityChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_choice_city;
    }

    @Override
    protected void init() {

    }

    /**
     * 城市列表
     */
    private void initCitiesRecyclerView() {
        GridLayoutManager ms = new GridLayoutManager(context, 3);
        recycler_view.setLayoutManager(ms);
        adapter = new CitiesAdapter(list);
        // Type 0 entries fill one of the 3 columns; any other type, such as the type 1 headers,
        // spans the whole row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                if (list.get(i).getType() == 0) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When C.antiShake.check reports true for this view's id, the tap is dropped.
                if (C.antiShake.check(view.getId())) {
                    return;
                }
                if (adapter.getData().get(position) instanceof CitiesEntity) {
                    CitiesEntity selectBean = ((CitiesEntity) adapter.getData().get(position));
                    // Entries whose item type is 1 are shown as not clickable and are never
                    // selected.
                    if (selectBean.getItemType() == 1) {
                        //不可点击样式
                        return;
                    }
                    // Marks only the tapped index selected and clears every other entry, then
                    // redraws all rows so the old highlight disappears.
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        CitiesEntity cityEntity = list.get(i);
                        if(i==position){
                            cityEntity.setSelected(true);
                        }else {
                            cityEntity.setSelected(false);
                        }
                    }
                    adapter.notifyItemRangeChanged(0, listSize);

                    if (listener != null) {
                        listener.onItemClick(selectBean, position);
                    }

                    // Closes the popup only after the listener has received the choice.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        });

        getCityData();
    }

    /**
     * 获取城市列表
     */
    private void getCityData() {
        // Skips the "全部城市" entry. "直辖市" and "河南省" become type 1 full-row entries; all other names
        // become type 0 single cells.
        for (String cityName : context.getResources().getStringArray(R.array.cities_array)) {
            if (!TextUtils.equals("全部城市", cityName)) {
                CitiesEntity city1 = new CitiesEntity();
                city1.setCityName(cityName);
                if(cityName.equals(city)){
                    city1.setSelected(true);
                }
                if (TextUtils.equals("直辖市", cityName) || TextUtils.equals("河南省", cityName)) {
                    city1.setType(1);
                } else {
                    city1.setType(0);
                }
                list.add(city1);
            }
        }

        // One refresh after the whole array has been appended.
        adapter.notifyDataSetChanged();
    }

    public interface OnCityChoiceListener {
        void onItemClick(CitiesEntity entity, int position);
    }
}
