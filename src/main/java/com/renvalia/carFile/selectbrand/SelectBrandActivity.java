/*
 * Shows the brand picker, a list of brands grouped under pinned letter headers, with a side index
 * bar that jumps to each group. initPresenter creates the presenter, processLogic asks it for
 * brands, and the presenter answers through loadBrandDtas or loadBrandDtasError. loadBrandDtas
 * fills dataList, inserts one header row per initial, sorts the list, and records each header's
 * position in charMap, while indexList feeds the index bar. The index listener reads charMap to
 * scroll, so letter jumps only work after a load has filled the map.
 */
package com.renvalia.carFile.selectbrand;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.renvalia.R;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.IndexLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择品牌
 */
public class SelectBrandActivity extends MvpBaseActivity implements ISelectbrandView {
    @BindView(R.id.common_title_txt)
    TextView mTvTitle;
    @BindView(R.id.common_right_txt)
    TextView mTvRight;
    private SelectBrandPresenter selectBrandPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexableLayout)
    IndexLayout indexableLayout;
    private SelectbrandAdapter mSelectbrandAdapter;
    /**
     * Index bar labels in display order: "热" first, then each initial in the order it is first
     * seen in the server list.
     */
    private List<String> indexList=new ArrayList<>(28);
    /**
     * Maps an upper-cased initial to the adapter position of its header row in dataList.
     */
    private ArrayMap<String,Integer> charMap;
    /**
     * Backing list shared with mSelectbrandAdapter; it is changed in place, so the adapter shows
     * changes after notifyDataSetChanged.
     */
    private List<BrandsEntity.BrandslistBean> dataList;
    /**
     * Backing list handed to the HotBrandAdapter of the five-column grid in the header view.
     */
    private List<BrandsEntity.BrandslistBean> hotDataList;
    @Override
    protected int getLayout() {
        return R.layout.activity_select_brand;
    }

    @Override
    protected void initPresenter() {
        selectBrandPresenter = new SelectBrandPresenter(this,this);
    }

    @Override
    protected void processLogic() {
        // Starts the brand request; results come back through loadBrandDtas or loadBrandDtasError.
        if(null!=selectBrandPresenter)
            selectBrandPresenter.getBrandDatas(mContext);
    }

    @Override
    protected void initView() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getResources().getString(R.string.can_not_find_carbrand));
        mTvTitle.setText("选择品牌");
        //字符索引
        initRecyclerView();
        initIndexbar();
    }
    private void initIndexbar(){
        indexableLayout.setOverlayStyle_MaterialDesign(Color.GRAY);
        indexableLayout.setOnSelectIndexItemListener(new IndexLayout.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String character) {
               // "热" is the hot-brand entry at the top and scrolls to position 0; it then still
               // falls through to the charMap lookup below.
               if(character.equals("热")){
                    ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPosition(0);
               }
               // Lookup and scroll are wrapped so that any exception is only printed and never
               // reaches the index bar.
               try {
                   Integer i = charMap.get(character);
                   // Skips letters with no recorded header position, and skips every letter while
                   // dataList is empty.
                   if(null!=i&&dataList.size()>0){
                       mRecyclerView.scrollToPosition(i);
                       if(i==0)
                           ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPosition(0);
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
    }
    //初始化内容区域
    private void initRecyclerView() {
        // The lists and the map are created here, before any load, so loadBrandDtas and the index
        // listener can use them; the initial capacities are only sizing hints.
        dataList=new ArrayList<BrandsEntity.BrandslistBean >(50);
        hotDataList=new ArrayList<BrandsEntity.BrandslistBean >(10);
        charMap=new ArrayMap<String,Integer>(28);
        View headView = LayoutInflater.from(this).inflate(R.layout.header_selectbrand, null, false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Item type 1 is treated as the pinned header, matching the header rows that
        // SelectbrandAdapter lays out with pinned_header_char.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_1)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create());
        mSelectbrandAdapter = new SelectbrandAdapter(dataList);
        mRecyclerView.setAdapter(mSelectbrandAdapter);
        TextView tvPinnedTitle = (TextView) headView.findViewById(R.id.tv_char);
        tvPinnedTitle.setText("热门品牌");
        RecyclerView rvHotBrand=(RecyclerView) headView.findViewById(R.id.rv_header);
        // Five columns per row in the hot-brand grid.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,5);
        rvHotBrand.setLayoutManager(gridLayoutManager);
        HotBrandAdapter mHotBrandAdapter=new HotBrandAdapter(R.layout.item_hot_brand,hotDataList);
        rvHotBrand.setAdapter(mHotBrandAdapter);
    }
    @OnClick({R.id.common_title_back})
    public void onBack(View view) {
        int id = view.getId();
        if (id == R.id.common_title_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityReleaseMemoryUtil.getInstance().clearList(dataList);
        super.onDestroy();
    }

    @Override
    public void loadBrandDtas(List<BrandsEntity.BrandslistBean> list) {
        // A reload first empties dataList and notifies the adapter, so old rows, headers included,
        // are dropped before the new ones are added.
        if(null != dataList && dataList.size() > 0){
            dataList.clear();
            mSelectbrandAdapter.notifyDataSetChanged();
        }
        if(null != indexList && indexList.size() > 0){
            indexList.clear();
        }
        // "热" always comes first in the index labels, ahead of the letters.
        indexList.add("热");
        dataList.addAll(list);
        String firstChar;
        List<BrandsEntity.BrandslistBean> headerList = new ArrayList<>();
        // Example with initials "a", "b", "b": at i=0, A is new, so a header is inserted at index
        // 0, giving [hA, a1, b1, b2]. At i=1, B is new, so a header is inserted at index 1, giving
        // [hA, hB, a1, b1, b2]. These insert positions, and the charMap values 0 and 1, are
        // provisional; the sort and the loop below replace them.
        for(int i = 0;i<list.size();i++){
            firstChar =list.get(i).getInitials();
            // Only the first character is kept, upper-cased, so "audi" and "Aston" both fall under
            // A; an empty initial skips this step and is used as it is.
            if (!TextUtils.isEmpty(firstChar)) {
                //防止空字符串截取越界
                firstChar = firstChar.substring(0, 1).toUpperCase();
            }
            // The first brand seen with a new initial gets a header row; charMap is given that
            // header's final position once the list is sorted.
            if(charMap.get(firstChar) == null){
                charMap.put(firstChar,i);
                indexList.add(firstChar);
                BrandsEntity.BrandslistBean  mItem = new BrandsEntity.BrandslistBean();
                mItem.setType(1);
                mItem.setInitials(firstChar);
                dataList.add(i,mItem);
                headerList.add(mItem);
            }
        }
        // Ordering relies on BrandslistBean's compareTo to place each header before its brands;
        // charMap positions are recomputed after sorting.
        Collections.sort(dataList );
        // Headers are matched by reference (==), so only the inserted header objects are found,
        // and each gets its index after sorting; if the example above sorts to [hA, a1, hB, b1,
        // b2], A maps to 0 and B maps to 2.
        for(int j = 0;j<dataList.size();j++){
            for(BrandsEntity.BrandslistBean header : headerList){
                if(dataList.get(j) == header){
                    charMap.put(header.getInitials(),j);
                }
            }
        }
        // One notify after sorting redraws the whole list, and the index bar is then rebuilt from
        // indexList.
        mSelectbrandAdapter.notifyDataSetChanged();
        if(indexableLayout != null)
            indexableLayout.resetIndexBar(indexList);
    }

    @Override
    public void loadBrandDtasError(String msg) {
        // An error only shows a toast; the rows already shown stay as they were.
        showToast(msg);
    }
}
