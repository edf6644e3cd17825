/*
 * Runs the page where a user searches shops and goods: typed queries arrive through onSearch, taps
 * on history or hot-word chips through onItemClick, and both save the term to the front of a
 * history list kept as JSON in shared data before opening MallSearchTabsActivity with it. onCreate
 * builds both chip lists once and starts the hot-word request. onStart rereads history from
 * storage each time the page becomes visible, so terms saved elsewhere show up on return.
 * list_history and list_hot back the two adapters, and refreshLajitong hides the history block
 * whenever the history adapter holds nothing.
 */
package com.renvalia.main.mall;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.cache.CacheMode;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.adapter.SearchItemAdapter;
import com.renvalia.main.mall.entity.HotWords;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索商家和商品页
 */
public class MallSearchActivity extends BaseActivity implements BaseActivity.OnCommonSearchListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Backs the history adapter, but refreshHistoryData replaces it with a freshly parsed list and
     * saveHistory works on its own local copy, so the current history is what the adapter or
     * storage holds, not necessarily this instance.
     */
    private ArrayList<String> list_history = new ArrayList<>();
    /**
     * Stays the same instance for the page's whole life: getHotQuery fills it in place and calls
     * notifyDataSetChanged, which reaches adapter_hot because the adapter was built on this same
     * list.
     */
    private ArrayList<String> list_hot = new ArrayList<>();
    private SearchItemAdapter adapter_history;
    private SearchItemAdapter adapter_hot;

    @BindView(R.id.recycler_history)
    RecyclerView recycler_history;

    @BindView(R.id.recycler_hot)
    RecyclerView recycler_hot;

    @BindView(R.id.iv_history_delete)
    ImageView iv_history_delete;

    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    @BindView(R.id.et_search)
    EditText et_search;

    //默认最大历史记录条数
    private final int maxHistorySize = 40;

    /**
     * Sets up a transparent status bar with dark icons, and keeps ImmersionBar from adjusting for
     * the keyboard or styling the navigation bar.
     */
    @Override
    public void initState() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt)
                .keyboardEnable(false, 5)
                .navigationBarEnable(false);

        // On any maker except the three named here, the transparent bar also gets a 0.2 alpha
        // tint; for those three it stays fully transparent.
        if (!"Xiaomi".equalsIgnoreCase(getManufacturer()) && !"ZTE".equalsIgnoreCase(getManufacturer()) && !"MEIZU".equalsIgnoreCase(getManufacturer())){
            mImmersionBar.statusBarAlpha(0.2f);
        }

        KLog.i("手机型号："+getManufacturer());
        mImmersionBar.init();
    }


    /**
     * Order matters: the layout is set before the bar and title are styled, and initViews must
     * create adapter_hot before getHotQuery, whose callback writes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        initState();
        // Registers this activity as the listener, so a search started from the title bar arrives
        // in onSearch.
        initCommonSearchTitle("搜索商家和商品",this);
        initViews();
        getHotQuery();
    }

    /**
     * Runs on every return to the page, so history saved while another screen was open is reread
     * from storage and the history block is shown or hidden to match.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshHistoryData();
        refreshLajitong();
    }

    private void initViews() {
        //设置历史记录
        adapter_history = new SearchItemAdapter(list_history);
        recycler_history.setFocusableInTouchMode(false);
        recycler_history.requestFocus();
        recycler_history.setNestedScrollingEnabled(false);
        // Flexbox lays chips out left to right and wraps them onto new rows, so terms of any
        // length fit without a fixed column count.
        FlexboxLayoutManager flexHistory = new FlexboxLayoutManager(this);
        recycler_history.setLayoutManager(flexHistory);
        recycler_history.setAdapter(adapter_history);

        //设置热门搜索词
        adapter_hot = new SearchItemAdapter(list_hot);
        recycler_hot.setFocusableInTouchMode(false);
        recycler_hot.requestFocus();
        recycler_hot.setNestedScrollingEnabled(false);
        FlexboxLayoutManager flexBox = new FlexboxLayoutManager(this);
        recycler_hot.setLayoutManager(flexBox);
        recycler_hot.setAdapter(adapter_hot);

        //设置点击事件
        adapter_history.setOnItemClickListener(this);
        adapter_hot.setOnItemClickListener(this);

        iv_history_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears storage first, then the in-memory list and the adapter; setNewData(null)
                // leaves the adapter with an empty list, so refreshLajitong then hides the history
                // block.
                MySharedData.sharedata_remove(MallSearchActivity.this, Constants.History);
                list_history.clear();
                adapter_history.setNewData(null);
                refreshLajitong();
            }
        });
    }


    /**
     * A key that is empty after trimming is ignored, but a non-blank key is saved and passed on
     * untrimmed, so " tea " and "tea" become separate history entries.
     */
    @Override
    public void onSearch(String key) {
        if (TextUtils.isEmpty(key.trim())) return;
        saveHistory(key);
        MallSearchTabsActivity.enter(MallSearchActivity.this, key);
        // Clearing the box after launching keeps the old term from showing when the user comes
        // back.
        et_search.setText("");
        //点击键盘搜索,统计数据传入eventName
        StatisticAnalysisUtil.getInstance().buriedPoint(MallSearchActivity.this,"10230");
    }

    /**
     * The instanceof check guards the cast; a tapped term is moved to the front of history, opened
     * in the results page and reported with the keyword attached.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData().get(position) instanceof String){
            //点击历史记录或热门搜索词
            String str = (String) adapter.getData().get(position);
            saveHistory(str);
            updateHot(str);
            MallSearchTabsActivity.enter(this, str);
            et_search.setText("");

            //点击搜索词,统计数据传入eventName
            HashMap<String,String> maps = new HashMap<>();
            maps.put("hotKeywords",str);
            maps.put("eventName","10231");
            StatisticAnalysisUtil.getInstance().buriedPoint(MallSearchActivity.this,maps);
        }
    }

    /**
     * Rereads the JSON array stored under Constants.History; if the string is empty or fails to
     * parse, list_history keeps its previous contents. Only the first maxHistorySize entries reach
     * the adapter, so with 45 stored the user sees entries 0 to 39.
     */
    private void refreshHistoryData() {
        //设置历史记录数据
        String history = MySharedData.sharedata_ReadString(this, Constants.History);
        if (!TextUtils.isEmpty(history)) {
            try {
                list_history = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        // adapter_history is null only before initViews has run.
        if (adapter_history != null) {
            if (list_history.size() > maxHistorySize) {
                adapter_history.setNewData(list_history.subList(0, maxHistorySize));
            } else {
                adapter_history.setNewData(list_history);
            }
        }
    }

    /**
     * Hides the whole history section when the adapter has no entries, and shows it otherwise.
     */
    private void refreshLajitong() {
        if (adapter_history == null || adapter_history.getData().size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads the stored list afresh instead of using list_history, moves his to the front and
     * writes the whole list back. For example, stored [a, b, c] with his = b gives [b, a, c]; a
     * new term d gives [d, a, b, c]. The stored list is not trimmed, so it can grow past
     * maxHistorySize while the adapter gets only the first 40.
     */
    private void saveHistory(String his) {
        if (TextUtils.isEmpty(his)) return;
        updateHot(his);
        ArrayList<String> list = null;
        String history = MySharedData.sharedata_ReadString(this, Constants.History);
        if (!TextUtils.isEmpty(history)) {
            try {
                list = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        // A missing, empty or unparsable stored value leaves list null, so history restarts as a
        // one-entry list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing the old copy first keeps each term in the list only once.
        if (list.contains(his)) list.remove(his);
        list.add(0, his);

        MySharedData.sharedata_WriteString(this, Constants.History, new Gson().toJson(list));
        if (list.size() > maxHistorySize) {
            adapter_history.setNewData(list.subList(0, maxHistorySize));
        } else {
            adapter_history.setNewData(list);
        }
        refreshLajitong();
    }

    private void updateHot(String his) {
    }


    /**
     * 获取热门搜索关键字
     */
    private void getHotQuery() {
        String getHotWords = C.getHotWords;
        // The type token describes the whole response envelope, so the request layer can parse it
        // and hand onSuccess the ArrayList<HotWords> inside.
        Type type = new TypeToken<LzyResponse<ArrayList<HotWords>>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST delivers any cached copy first and then the network result, so
        // onSuccess can run twice.
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.FIRST_CACHE_THEN_REQUEST, type, this, getHotWords, null, false,
                new ObserverCallback<ArrayList<HotWords>>() {
                    @Override
                    public void onSuccess(ArrayList<HotWords> hotWords) {
                        if (hotWords != null){
                            // Clearing before adding stops a second delivery from appending onto
                            // the first; a null result leaves the current words in place.
                            list_hot.clear();
                            adapter_hot.notifyDataSetChanged();
                            for (HotWords his : hotWords) {
                                list_hot.add(his.getHotName());
                            }
                        }
                        adapter_hot.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

    }
}
