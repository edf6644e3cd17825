/*
 * Shows a two-pane category browser: a left list of top-level categories and a right three-column
 * grid where each category's header is followed by its children. The presenter fetches the
 * categories, and `loadCategoriesSuccess` resets the old state and maps each category name to its
 * left row. It then flattens the tree off the main thread into header entries (type 0) and child
 * entries (type 1), and fills both lists on the main thread. Scrolling the grid moves the left
 * selection by looking up the first visible entry's parent name. Tapping a left row jumps the grid
 * to that header's stored flat index, and `oldLeftPosition` is shared by both paths so a row is
 * only reselected when it changes.
 */
package com.renvalia.main.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renvalia.R;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.main.adapter.OneLevelAdapter;
import com.renvalia.main.adapter.TwoLevelAdapterNew;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.mvp.presenter.AllCategoryPresenter;
import com.renvalia.mvp.view.ICategoryView;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.StatisticAnalysisUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements `ICategoryView` so the presenter can report results through `loadCategoriesSuccess`
 * or `loadCategoriesError`.
 */
public class AllCategoryNewActivity extends MvpBaseActivity implements ICategoryView {

    @BindView(R.id.listview_left)
    ListView mListViewLeft;
    @BindView(R.id.rv_right)
    RecyclerView mRvRight;
    private OneLevelAdapter mOneLevelAdapter;
    private TwoLevelAdapterNew mTwoLevelAdapter;
    /**
     * Kept as a field because the scroll listener reads the first visible position from it and the
     * left-row click scrolls it.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * 标记上一次左侧列表被选中的位置
     */
    private int oldLeftPosition = 0;
    /**
     * Backs `OneLevelAdapter`, so an index here is the same as a left-list row position.
     */
    private List<CategoryEntity> oneLevelDatas;
    /**
     * The flattened headers and children that back the grid, so an index here is the same as a
     * grid adapter position.
     */
    private List<CategoryEntity> twoLevelDatas;
    /**
     * Maps a category name to its left row index; if two categories share a name, the later `put`
     * overwrites the earlier index.
     */
    private HashMap<String, Integer> leftNamePositionMap;

    @Override
    protected int getLayout() {
        return R.layout.activity_all_category;
    }

    @Override
    protected void initPresenter() {
        // The request starts as soon as the presenter exists, and the result comes back through
        // `loadCategoriesSuccess` or `loadCategoriesError`.
        AllCategoryPresenter presenter = new AllCategoryPresenter(this, this);
        presenter.getCategories();
    }

    @Override
    protected void onDestroy() {
        // Detached first because `onScrolled` reads `twoLevelDatas` and the name map, which are
        // handed to `clearList` on the next line.
        mRvRight.clearOnScrollListeners();
        ActivityReleaseMemoryUtil.getInstance().clearList(oneLevelDatas, twoLevelDatas);
        ViewGroup rootView = (ViewGroup) this.findViewById(android.R.id.content);
        // The first child of the content frame is the root of the inflated layout, and the whole
        // tree under it goes to `traverse`.
        ViewGroup mContentView = (ViewGroup) rootView.getChildAt(0);
        ActivityReleaseMemoryUtil.getInstance().traverse(mContentView);
        ActivityReleaseMemoryUtil.getInstance().setContentViewNull(this);
        super.onDestroy();

    }

    @Override
    protected void processLogic() {
        mRvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // May be RecyclerView.NO_POSITION (-1) while the grid is empty, so that case is
                // skipped below.
                int firstPostion = gridLayoutManager.findFirstVisibleItemPosition();
                if (firstPostion >= 0 && leftNamePositionMap != null && leftNamePositionMap.size() > 0) {
                    // Children carry their category's name, and headers carry their own name (set
                    // in the flattening step), so either kind resolves to one left row. Example:
                    // if a child of the third category is first visible, the lookup yields 2.
                    String parentgcName = twoLevelDatas.get(firstPostion).getParentgcName();
                    Integer currentLeftPostion = leftNamePositionMap.get(parentgcName);
                    if (currentLeftPostion != null) {
                        // Comparing with `oldLeftPosition` keeps every scrolled pixel from calling
                        // `setSelected` again when the category has not changed.
                        if (oldLeftPosition != currentLeftPostion && currentLeftPostion >= 0) {
                            mOneLevelAdapter.setSelected(currentLeftPostion);
                            // `setSelection` also scrolls the left list so the selected row stays
                            // on screen.
                            mListViewLeft.setSelection(currentLeftPostion);
                            oldLeftPosition = currentLeftPostion;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mListViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list adapter is backed by `oneLevelDatas`, so the clicked position indexes
                // it directly.
                CategoryEntity categoryEntity = oneLevelDatas.get(position);
                String currentSelectName = categoryEntity.getGcName();
                if (oldLeftPosition != position) {
                    mOneLevelAdapter.setSelected(position);
                    // Set during flattening to the header's index in the grid. Example: a first
                    // category with 4 children puts the second header at 0 + 1 + 4 = 5.
                    int leftScrollPosition = categoryEntity.getLeftScrollPosition();
                    // An offset of 0 places the header at the top edge of the grid.
                    gridLayoutManager.scrollToPositionWithOffset(leftScrollPosition, 0);
                    oldLeftPosition = position;
                    // A different statistics event is sent when the selected name equals this one
                    // entry than for any other row.
                    if ("为您推荐".equals(currentSelectName)) {
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10215");
                    } else {
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10216");
                    }

                }
            }
        });




    }

    @OnClick({R.id.iv_back, R.id.ll_search})
    public void click(View view) {
        // Both ids are wired to this method by the view binding class.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                startActivity(new Intent(mContext, MallSearchActivity.class));
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10211");
                break;
            default:
        }
    }

    @Override
    protected void initView() {
        initState();
        // The capacities are only initial sizes; both lists grow as needed.
        oneLevelDatas = new ArrayList<>(15);
        twoLevelDatas = new ArrayList<>(40);
        leftNamePositionMap = new HashMap<>();
        ((SimpleItemAnimator) mRvRight.getItemAnimator()).setSupportsChangeAnimations(false);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvRight.setLayoutManager(gridLayoutManager);
        mOneLevelAdapter = new OneLevelAdapter(oneLevelDatas, mContext);
        mTwoLevelAdapter = new TwoLevelAdapterNew(twoLevelDatas);
        // Children (type 1) take one of the three spans and anything else takes all three, so each
        // header gets its own row. Example: a header with 4 children lays out as the header row, a
        // row of 3 children, then a row with 1 child.
        mTwoLevelAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int itemType = twoLevelDatas.get(position).getItemType();
                if(1==itemType){
                    return 1;
                }
                return 3;
            }
        });
        mTwoLevelAdapter.closeLoadAnimation();
        mListViewLeft.setAdapter(mOneLevelAdapter);
        mRvRight.setAdapter(mTwoLevelAdapter);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCategoriesSuccess(List<CategoryEntity> categoryEntities) {
        // An empty list skips the reset; the pipeline below then flattens nothing, adds nothing
        // and still selects row 0.
        if (categoryEntities != null && categoryEntities.size() > 0) {
            if (oneLevelDatas != null && oneLevelDatas.size() > 0) {
                oneLevelDatas.clear();
                // The adapter is notified right after clearing so it never holds positions beyond
                // the now-empty list.
                mOneLevelAdapter.notifyDataSetChanged();
            }
            if (twoLevelDatas != null && twoLevelDatas.size() > 0) {
                twoLevelDatas.clear();
                mTwoLevelAdapter.notifyDataSetChanged();
            }
            if (leftNamePositionMap != null && leftNamePositionMap.size() > 0) {
                leftNamePositionMap.clear();
            }
            int allSize = categoryEntities.size();
            for (int i = 0; i < allSize; i++) {
                CategoryEntity categoryEntity = categoryEntities.get(i);
                String parentgcName = categoryEntity.getGcName();
                // The index `i` matches the left row because the subscriber adds
                // `categoryEntities` to `oneLevelDatas` in this same order.
                leftNamePositionMap.put(parentgcName, i);
                // For these two names, an extra child is appended to the received entity's own
                // child list before flattening, so it becomes that category's last grid item.
                if (parentgcName.equals("机油保养") || parentgcName.equals("审车服务")) {
                    ArrayList<CategoryEntity.ChildListBean> childList = categoryEntity.getChildList();
                    CategoryEntity.ChildListBean childListBean = new CategoryEntity.ChildListBean();
                    childListBean.setGcName("查看全部");//为机油保养和审车服务追加“查看全部”子项
                    childList.add(childListBean);
                }
            }
        }


        // `bindUntilEvent(DESTROY)` disposes the chain when the activity is destroyed, so the
        // subscriber does not run against released lists.
        Observable.just(categoryEntities)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<List<CategoryEntity>, List<CategoryEntity>>() {
                         @Override
                         public List<CategoryEntity> apply(List<CategoryEntity> categoryEntities) throws Exception {
                             // oneLevelDatas is filled and notified in the subscriber, on the
                             // main thread.
                             List<CategoryEntity> allEntityList = new ArrayList<>(40);
                             for (CategoryEntity categoryEntity : categoryEntities) {
                                 ArrayList<CategoryEntity.ChildListBean> childList = categoryEntity.getChildList();
                                 // The list size before this header is added is the header's own
                                 // flat index. Example: after a header and 3 children it is 4.
                                 categoryEntity.setLeftScrollPosition(allEntityList.size());
                                 // A header's `parentgcName` is its own name, so the scroll lookup
                                 // works when a header is the first visible entry.
                                 categoryEntity.setParentgcName(categoryEntity.getGcName());
                                 categoryEntity.setItemType(0);
                                 //一个个添加一级分类
                                 allEntityList.add(categoryEntity);
                                 int childListSize = childList.size();
                                 for (int i = 0; i < childListSize; i++) {
                                     CategoryEntity.ChildListBean childListBean = childList.get(i);
                                     CategoryEntity childEntity = new CategoryEntity();
                                     childEntity.setClassCatagory(childListBean.getClassCatagory());
                                     childEntity.setClassImg(childListBean.getClassImg());
                                     childEntity.setGcId(childListBean.getGcId());
                                     childEntity.setGcParentId(childListBean.getGcParentId());
                                     childEntity.setGcName(childListBean.getGcName());
                                     childEntity.setParentgcName(categoryEntity.getGcName());
                                     // Zero-based index among this category's children.
                                     childEntity.setPositionInSelfParent(i);//在自己的父布局中的位置
                                     // Only the final child of each category is flagged, e.g. with
                                     // 3 children only i == 2.
                                     if (i == childListSize - 1) {
                                         childEntity.setLastChild(true);
                                     } else {
                                         childEntity.setLastChild(false);
                                     }
                                     childEntity.setItemType(1);
                                     //二级分类
                                     allEntityList.add(childEntity);
                                 }
                             }
                             return allEntityList;
                         }
                     }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allEntityList -> {
                    // The oneLevelDatas and twoLevelDatas mutations happen here, on the main
                    // thread, right before the notify calls.
                    oneLevelDatas.addAll(categoryEntities);
                    // Adding the flattened entries and the top-level list in the same callback
                    // keeps flat indices and left rows in step.
                    if (allEntityList != null && allEntityList.size() > 0) {
                        this.twoLevelDatas.addAll(allEntityList);
                    }
                    mTwoLevelAdapter.notifyDataSetChanged();
                    mOneLevelAdapter.notifyDataSetChanged();
                    // Marks the first category as selected after every load.
                    mOneLevelAdapter.setSelected(0);
                });
    }

    @Override
    public void loadCategoriesError(String message) {
        showToast(message);
    }

    @Override
    protected void onActivityDestroyBuried() {
        // Records this page tag when the activity is destroyed.
        setBuried("P10");
    }
}
