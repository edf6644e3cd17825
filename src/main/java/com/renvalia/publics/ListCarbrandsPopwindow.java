/*
 * Shows a popup list of car brands grouped under initial-letter label rows, with an "all" row on
 * top, a side index bar, and brands that expand in place to show their factory rows. The
 * constructor copies the brands into datas. processIndexBar then inserts the label rows, the top
 * row and the default expansion, and records each label's position in charMap for scrollIndex.
 * Selection lives in three fields: oldOnly0 for a chosen row without children, oldLevel0 for the
 * expanded brand and oldLevel1 for the chosen factory row, whose child rows sit in tempDatas while
 * inserted. A click on a final row reports to itemCheckListener and closes the popup.
 */
package com.renvalia.publics;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.main.mall.adapter.CarExpandableItemAdapter;
import com.renvalia.main.mall.entity.BrandsResult;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListCarbrandsPopwindow extends BasePopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.indexableLayout)
    IndexLayout indexableLayout;

    private CarExpandableItemAdapter adapter;
    /**
     * Flat row list handed to the adapter and changed before each notify call: the top all row,
     * one label row per initial, the brands, and the factory rows of any expanded brand. The
     * capacities are only starting sizes.
     */
    private List<BrandsResult.BrandslistBean> datas = new ArrayList<>(229);
    /**
     * Factory rows built for the brand in oldLevel0. While non-empty they sit in datas right after
     * that brand, so clearing them must also remove them from datas.
     */
    private List<BrandsResult.BrandslistBean> tempDatas = new ArrayList<>(10);

    /**
     * Maps an initial to the index of its label row as it stood before the all row was prepended,
     * so scrollIndex adds one, plus any expanded rows, to reach the adapter position.
     */
    private HashMap<String, Integer> charMap = new HashMap<>();
    /**
     * Initials in the order their first brand appears in datas, fed to the index bar.
     */
    private List<String> indexList = new ArrayList<>(26);

    /**
     * Selected row that has no factories (a plain brand or the all row). It is null while a
     * factory row is selected.
     */
    private BrandsResult.BrandslistBean oldOnly0;
    /**
     * Brand last expanded by a click or by the default lookup. It stays set after a collapse, when
     * tempDatas is empty.
     */
    private BrandsResult.BrandslistBean oldLevel0;
    /**
     * Selected factory row. Its factoryid decides which freshly built child rows are drawn
     * selected.
     */
    private BrandsResult.BrandslistBean oldLevel1;
    /**
     * Factory name read from shared data at construction. The brand listing a factory with this
     * name starts expanded, with that factory selected.
     */
    private final String zichexi;


    /**
     * Initial of the default brand found by processDefaultSelect. It stays empty when nothing
     * matched, which skips the expand-and-scroll step in processIndexBar.
     */
    private String defaultSelectedPinyin = "";

    public ListCarbrandsPopwindow(Context context, List<BrandsResult.BrandslistBean> list) {
        super(context);
        // Read before initViews because processIndexBar, through processDefaultSelect, compares
        // factory names against it.
        zichexi = MySharedData.sharedata_ReadString(context, "zichexi");
        datas.addAll(list);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_brand_list;
    }

    @Override
    protected void init() {

    }

    /**
     * Sizes the list and index bar to the screen, attaches the adapter and both click handlers,
     * then builds the rows. The bound views must already be set.
     */
    private void initViews() {
        setOnDismissListener(this);
        adapter = new CarExpandableItemAdapter(datas);
        // Falls back to 500dp when the context is not an Activity or the lookup throws. Otherwise
        // the height is the screen minus 150dp and the status bar: a 1920px screen at 3x density
        // with a 72px status bar gives 1920 - 450 - 72 = 1398px.
        int listHeight = (int) UICalcUtil.dip2px(500);
        try {
            int screenHeight = DisplayUtils.getDisplayHeight((Activity) context);
            int titleHeight=(int) UICalcUtil.dip2px(150);
            int statusBarHeight = Tools.getStatusBarHeight(context);
            listHeight = screenHeight - titleHeight - statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int bottomOffset = (int) UICalcUtil.dip2px(80);
        // The index bar is 80dp shorter than the list: with the 1398px list above and 80dp =
        // 240px, it gets 1158px.
        int indexHeight = listHeight - bottomOffset;
        ViewGroup.LayoutParams layoutParams = indexableLayout.getLayoutParams();
        layoutParams.height = indexHeight;
        indexableLayout.setLayoutParams(layoutParams);
        recycler_view.setLayoutManager(new MaxHeightLayoutManager(context, RecyclerView.VERTICAL, false, listHeight));
        recycler_view.setAdapter(adapter);
        adapter.setLevel0Listener((position, item) -> processLevel0Click(position, item));
        adapter.setListener((item, position) -> processLevel1Click(item, position));
        // processIndexBar fills charMap and indexList, which the side bar callback reads through
        // scrollIndex.
        processIndexBar();
        initSideBar();
    }

    /**
     * Handles a factory-row click. When a listener is set, it clears the plain and all-row
     * selections, moves the highlight to item unless item already held it, and reports the click.
     * The popup closes either way.
     */
    private void processLevel1Click(BrandsResult.BrandslistBean item, int position) {
        if (itemCheckListener != null) {

            //选中的不是全部品牌
            if (oldOnly0 != null) {
                oldOnly0.setSelected(false);
                int indexOfOld = datas.indexOf(oldOnly0);
                adapter.notifyItemChanged(indexOfOld);
            }

            //更改全部类型的状态
            BrandsResult.BrandslistBean allBean = datas.get(0);
            // Row 0 holds the all row once processIndexBar has prepended it, since later
            // insertions go after a brand, so it is cleared by position.
            allBean.setSelected(false);
            adapter.notifyItemChanged(0);

            // Clicking the factory row that is already selected skips the toggle but is still
            // reported.
            if (oldLevel1 != item) {
                //取消之前选中的二级条目
                if (oldLevel1 != null) {
                    oldLevel1.setSelected(false);
                    int indexOfOld = datas.indexOf(oldLevel1);
                    // The previous factory row is gone from datas once its brand has collapsed, so
                    // -1 is skipped.
                    if (-1 != indexOfOld) {
                        adapter.notifyItemChanged(indexOfOld);
                    }
                }
                item.setSelected(true);
                adapter.notifyItemChanged(position);
                oldLevel1 = item;
            }
            itemCheckListener.onItemClick(item);
        }
        dismiss();
    }

    /**
     * Handles a click on a brand or on the all row. A brand with factories toggles its child rows:
     * clicking the expanded brand again collapses or re-expands it, and clicking another brand
     * collapses the old one first. A row without factories becomes the selection and closes the
     * popup.
     */
    private void processLevel0Click(int position, BrandsResult.BrandslistBean item) {
        List<BrandsResult.BrandslistBean.FactoryListBean> factoryListBean = item.getFactoryList();
        if (factoryListBean != null && factoryListBean.size() > 0) {

            if (oldLevel0 != null && oldLevel0 == item) {
                if (tempDatas.size() > 0) {
                    // Collapse: drop the child rows from datas and empty tempDatas so the next
                    // click on this brand rebuilds them.
                    datas.removeAll(tempDatas);
                    adapter.notifyDataSetChanged();
                    tempDatas.clear();
                } else {
                    // Re-expand: child rows are built as new beans each time, taking their
                    // selected flag from a factoryid match with oldLevel1.
                    for (BrandsResult.BrandslistBean.FactoryListBean info : factoryListBean) {
                        BrandsResult.BrandslistBean bean = new BrandsResult.BrandslistBean();
                        bean.setFactoryid(info.getFactoryid());
                        bean.setFactoryName(info.getFactoryName());
                        bean.setParentId(info.getParentId());
                        bean.setFactoryid(info.getFactoryid());
                        bean.setItemType(CarExpandableItemAdapter.TYPE_CARBRAND);
                        if (oldLevel1 != null) {
                            String oldFactoryid = oldLevel1.getFactoryid();
                            String newFacyid = bean.getFactoryid();
                            if (oldFactoryid.equals(newFacyid)) {
                                bean.setSelected(true);
                            } else {
                                bean.setSelected(false);
                            }
                        } else {
                            bean.setSelected(false);
                        }
                        tempDatas.add(bean);
                    }
                    // Children go right after the brand. For example, a brand at index 5 with 3
                    // factories fills indices 6 to 8, and every later row shifts by 3.
                    int index = datas.indexOf(item);
                    datas.addAll(index + 1, tempDatas);
                    adapter.notifyItemRangeInserted(index + 1, tempDatas.size());
                }
            } else {
                //清除TempData
                clearTempDatasNotify();

                for (BrandsResult.BrandslistBean.FactoryListBean info : factoryListBean) {
                    BrandsResult.BrandslistBean bean = new BrandsResult.BrandslistBean();
                    bean.setFactoryid(info.getFactoryid());
                    bean.setFactoryName(info.getFactoryName());
                    bean.setParentId(info.getParentId());
                    bean.setFactoryid(info.getFactoryid());
                    bean.setItemType(CarExpandableItemAdapter.TYPE_CARBRAND);
                    if (oldLevel1 != null) {
                        String oldFactoryid = oldLevel1.getFactoryid();
                        String newFacyid = bean.getFactoryid();
                        if (oldFactoryid.equals(newFacyid)) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    } else {
                        bean.setSelected(false);
                    }
                    tempDatas.add(bean);
                }
                int index = datas.indexOf(item);
                datas.addAll(index + 1, tempDatas);
                adapter.notifyItemRangeInserted(index + 1, tempDatas.size());
                // oldLevel0 is recorded only in this branch; the same-brand branch keeps it
                // unchanged.
                oldLevel0 = item;
            }

        } else {

            //清除TempData
            clearTempDatasNotify();

            // Selection state changes only when a listener is set; the popup closes regardless.
            if (itemCheckListener != null) {
                itemCheckListener.onItemClick(item);
                //清除当前选中的
                if (oldOnly0 != null) {
                    oldOnly0.setSelected(false);
                    int indexOfOld = datas.indexOf(oldOnly0);
                    adapter.notifyItemChanged(indexOfOld);
                }

                //更改全部类型的状态
                BrandsResult.BrandslistBean allBean = datas.get(0);
                // When the all row itself was clicked it must stay selected, so it is cleared only
                // for other rows.
                if (allBean != item) {
                    allBean.setSelected(false);
                    adapter.notifyItemChanged(0);
                }

                item.setSelected(true);
                int indexOfItem = datas.indexOf(item);
                adapter.notifyItemChanged(indexOfItem);
                oldOnly0 = item;
                //重置参数
                oldLevel0 = null;
                oldLevel1 = null;
            }
            dismiss();
        }
    }

    /**
     * Removes any inserted child rows from datas and redraws the whole list. It does nothing when
     * none are shown and leaves oldLevel0 as it is.
     */
    private void clearTempDatasNotify() {
        if (tempDatas.size() > 0) {
            datas.removeAll(tempDatas);
            adapter.notifyDataSetChanged();
            tempDatas.clear();
        }
    }

    /**
     * Rebuilds the derived rows from a datas holding brands only, as left by the constructor or
     * setRefreshData. It resets selection, inserts label rows, finds the default factory, prepends
     * the all row and refreshes the index bar. When a default was found, it also expands that
     * brand and scrolls to its letter.
     */
    private void processIndexBar() {

        //初始化参数
        oldOnly0 = null;
        oldLevel0 = null;
        oldLevel1 = null;

        if (indexableLayout != null) {

            if (indexList != null && indexList.size() > 0) {
                indexList.clear();
            }
            if (charMap.size() > 0) {
                charMap.clear();
            }
            // Walks datas while inserting into it. A new initial gets a label row at i, so the
            // next pass lands on the brand that was at i and finds its initial already mapped.
            // Example: [A1, A2, B1] becomes [A, A1, A2, B, B1] with A→0 and B→3. A brand whose
            // initial already has a label gets no new label, wherever it stands.
            for (int i = 0; i < datas.size(); i++) {
                String index = datas.get(i).getInitials();
                Integer integer = charMap.get(index);
                if (integer == null) {
                    BrandsResult.BrandslistBean indexInfo = new BrandsResult.BrandslistBean();
                    indexInfo.setBrandName(index);
                    indexInfo.setItemType(CarExpandableItemAdapter.TYPE_LABEL);
                    datas.add(i, indexInfo);
                    charMap.put(index, i);
                    indexList.add(index);
                }
            }

            //设置默认选择参数
            processDefaultSelect();

            //加一个全部品牌
            BrandsResult.BrandslistBean indexInfo = new BrandsResult.BrandslistBean();
            indexInfo.setFactoryName("全部品牌");
            indexInfo.setItemType(CarExpandableItemAdapter.TYPE_ALL);
            if (oldLevel1 == null && oldLevel0 == null) {
                indexInfo.setSelected(true);
                oldOnly0 = indexInfo;
            }
            // Prepending shifts every row by one, which is why charMap values are one behind
            // adapter positions.
            datas.add(0, indexInfo);
            adapter.notifyDataSetChanged();

            indexableLayout.resetIndexBar(indexList);

            // tempDatas was filled by processDefaultSelect but not inserted. It goes under
            // oldLevel0 only now, once positions include the all row.
            if (!TextUtils.isEmpty(defaultSelectedPinyin) && oldLevel1 != null) {
                //数据重新遍历之后，把临时数据扔进去
                int indexOf = datas.indexOf(oldLevel0);
                if (-1 != indexOf) {
                    datas.addAll(indexOf + 1, tempDatas);
                    adapter.notifyItemRangeInserted(indexOf + 1, tempDatas.size());
                }
                //跳转到该位置
                if (indexableLayout != null) {
                    Integer integer = charMap.get(defaultSelectedPinyin);
                    indexableLayout.setSelection(integer, defaultSelectedPinyin);
                }
                scrollIndex(defaultSelectedPinyin);
            }
        }
    }

    /**
     * Searches every brand's factories for one named zichexi. On a match it records the brand in
     * oldLevel0 and its initial in defaultSelectedPinyin, and clears oldOnly0. It then builds that
     * brand's child rows into tempDatas with the match selected, without inserting them into
     * datas.
     */
    private void processDefaultSelect() {
        //清除TempData
        clearTempDatasNotify();

        for (BrandsResult.BrandslistBean bean : datas) {
            List<BrandsResult.BrandslistBean.FactoryListBean> factoryListBean = bean.getFactoryList();
            if (factoryListBean != null && factoryListBean.size() > 0) {
                //进一步去查找二级的tempdata
                for (BrandsResult.BrandslistBean.FactoryListBean info : factoryListBean) {
                    //需要单独创建对象
                    BrandsResult.BrandslistBean level1Bean = new BrandsResult.BrandslistBean();
                    level1Bean.setFactoryid(info.getFactoryid());
                    level1Bean.setFactoryName(info.getFactoryName());
                    level1Bean.setParentId(info.getParentId());
                    level1Bean.setFactoryid(info.getFactoryid());
                    level1Bean.setItemType(CarExpandableItemAdapter.TYPE_CARBRAND);
                    if (zichexi.equals(info.getFactoryName())) {
                        //找到数据,找到位置
                        oldLevel0 = bean;
                        oldLevel1 = level1Bean;
                        oldOnly0 = null;
                        defaultSelectedPinyin = bean.getInitials();
                        // break leaves only the factory loop, so the scan goes on with later
                        // brands.
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(defaultSelectedPinyin) && oldLevel0 != null) {

            List<BrandsResult.BrandslistBean.FactoryListBean> factoryListBean = oldLevel0.getFactoryList();
            if (factoryListBean != null && factoryListBean.size() > 0) {
                //需要单独创建对象
                for (BrandsResult.BrandslistBean.FactoryListBean info : factoryListBean) {
                    BrandsResult.BrandslistBean bean = new BrandsResult.BrandslistBean();
                    bean.setFactoryid(info.getFactoryid());
                    bean.setFactoryName(info.getFactoryName());
                    bean.setParentId(info.getParentId());
                    bean.setFactoryid(info.getFactoryid());
                    bean.setItemType(CarExpandableItemAdapter.TYPE_CARBRAND);
                    if (zichexi.equals(info.getFactoryName())) {
                        //找到数据
                        bean.setSelected(true);
                        oldLevel1 = bean;
                        oldOnly0 = null;
                    }
                    // Every factory of the brand becomes a child row, not only the matching one.
                    tempDatas.add(bean);
                }
            }
        }
    }

    /**
     * Centers the letter overlay and scrolls the list to the label row of each letter picked on
     * the bar.
     */
    private void initSideBar() {
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setOnSelectIndexItemListener(new IndexLayout.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                scrollIndex(index);
            }
        });
    }

    /**
     * Turns a letter into an adapter position and brings that row to the top. Example: with B→3 in
     * charMap and the expanded brand at datas index 2 with 2 child rows, 3 >= 2 adds 2 and the all
     * row adds 1, giving 6.
     */
    private void scrollIndex(String index) {
        try {
            Integer scrollPosition = charMap.get(index);
            //如果是在展开的一级条目下面的，就加上临时dataSize
            if (oldLevel0 != null) {
                int level0Index = datas.indexOf(oldLevel0);
                // Labels after the expanded brand are pushed down by its child rows; the brand's
                // own label stands before it and keeps its place.
                if (scrollPosition >= level0Index) {
                    scrollPosition = scrollPosition + tempDatas.size();
                }
            }
            //跳过顶部的全部品牌
            scrollPosition = scrollPosition + 1;
            int dataSize = datas.size();
            if (dataSize > 0) {
                // scrollToPositionWithOffset with offset 0 pins the label row to the top edge,
                // which scrollToPosition alone does not guarantee.
                recycler_view.scrollToPosition(scrollPosition);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires on every dismissal, including those that follow a click, because the popup registered
     * itself as its own dismiss listener.
     */
    @Override
    public void onDismiss() {
        if (itemCheckListener != null) {
            itemCheckListener.onDismiss();
        }
    }

    /**
     * Replaces all rows with a new brand list and rebuilds the labels, the all row and the default
     * expansion. Any expansion or selection made by clicks is lost.
     */
    public void setRefreshData(ArrayList<BrandsResult.BrandslistBean> list) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(list);
        processIndexBar();
    }

    private OnListScreenItemCheckListener itemCheckListener;

    public void setItemCheckListener(OnListScreenItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * onItemClick receives the brand, all row or factory row picked; onDismiss follows every
     * close.
     */
    public interface OnListScreenItemCheckListener {
        void onItemClick(BrandsResult.BrandslistBean item);

        void onDismiss();
    }

}
