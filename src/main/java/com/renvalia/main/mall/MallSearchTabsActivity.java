package com.renvalia.main.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.fragments.MailToHomeFragment;
import com.renvalia.main.mall.fragments.ToStoreConsumeFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.adapter.MyOrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mall search results: the search title over two tabs, in-store (stores, ToStoreConsumeFragment)
 * and mailed home (mailed goods, MailToHomeFragment), both searching the same keyword. A new
 * search goes to both tabs and into the search history; the stores tab's "view all" switches to
 * the mail tab, and coming back to the stores tab shows its mailed-goods row with the mail tab's
 * filters.
 */
public class MallSearchTabsActivity extends BaseActivity implements ToStoreConsumeFragment.ChangeTabListener {

    /**
     * The same key is used for the intent extra and for both tab fragments' arguments.
     */
    private static final String KEYWORD = "keyword";
    private static final int TAB_STORE = 0;
    private static final int TAB_MAIL = 1;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_tab_store)
    TextView tv_tab_store;
    @BindView(R.id.tv_tab_mail)
    TextView tv_tab_mail;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private String keyword;
    private ToStoreConsumeFragment toStoreConsumeFragment;
    private MailToHomeFragment mailToHomeFragment;

    public static void enter(Activity activity, String keyword) {
        Intent intent = new Intent(activity, MallSearchTabsActivity.class);
        intent.putExtra(KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search_tabs);
        initState();
        keyword = getIntent().getStringExtra(KEYWORD);
        // A missing extra starts with an empty keyword, so setSelection(length) works.
        if (keyword == null) keyword = "";
        et_search.setText(keyword);
        et_search.setSelection(keyword.length());
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(et_search.getText().toString());
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });

        Bundle args = new Bundle();
        args.putString(KEYWORD, keyword);
        toStoreConsumeFragment = new ToStoreConsumeFragment();
        toStoreConsumeFragment.setArguments(args);
        toStoreConsumeFragment.setChangeTabListener(this);
        mailToHomeFragment = new MailToHomeFragment();
        // The mail tab gets its own Bundle copy, so the two fragments never share one arguments
        // object.
        mailToHomeFragment.setArguments(new Bundle(args));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(toStoreConsumeFragment);
        fragments.add(mailToHomeFragment);
        viewpager.setAdapter(new MyOrderPagerAdapter(getSupportFragmentManager(), fragments));
        // With one page kept off screen both tabs stay alive, so setSearchKey and getMailToHome
        // reach live fragments.
        viewpager.setOffscreenPageLimit(1);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Coming back to the stores tab copies the mail tab's current filters into it. A
                // null result means there is nothing to copy.
                if (position == TAB_STORE) {
                    Map<String, String> mailParams = mailToHomeFragment.getMailToHome();
                    if (mailParams != null) {
                        toStoreConsumeFragment.setMailToHome(mailParams);
                    }
                }
            }
        });
        // The page listener does not fire for the first page, so the starting tab is marked here.
        selectTab(TAB_STORE);
    }

    private void selectTab(int position) {
        tv_tab_store.setSelected(position == TAB_STORE);
        tv_tab_mail.setSelected(position == TAB_MAIL);
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_search, R.id.tv_tab_store, R.id.tv_tab_mail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftInput(et_search);
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Only clears the text; the shown results stay until the next search.
                et_search.getText().clear();
                break;
            case R.id.tv_search:
                search(et_search.getText().toString());
                break;
            case R.id.tv_tab_store:
                viewpager.setCurrentItem(TAB_STORE);
                break;
            case R.id.tv_tab_mail:
                viewpager.setCurrentItem(TAB_MAIL);
                break;
        }
    }

    /** Blank input is ignored; otherwise both tabs search the new keyword. */
    private void search(String key) {
        // Whitespace-only input is ignored. A valid key is saved and searched untrimmed, so "
        // shoes" keeps its space.
        if (TextUtils.isEmpty(key.trim())) return;
        hideSoftInput(et_search);
        keyword = key;
        saveHistory(key);
        toStoreConsumeFragment.setSearchKey(key);
        mailToHomeFragment.setSearchKey(key);
    }

    /** Puts the keyword first in the saved search history, without a second copy. */
    private void saveHistory(String key) {
        ArrayList<String> list = null;
        String history = MySharedData.sharedata_ReadString(this, Constants.History);
        if (!TextUtils.isEmpty(history)) {
            try {
                list = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        if (list == null) list = new ArrayList<>();
        // Removing before inserting keeps a single copy. For example, "b" into [a, b, c] gives [b,
        // a, c].
        list.remove(key);
        list.add(0, key);
        MySharedData.sharedata_WriteString(this, Constants.History, new Gson().toJson(list));
    }

    @Override
    public void changeTab2() {
        // Called by the stores tab's "view all" to switch to the mail tab.
        viewpager.setCurrentItem(TAB_MAIL);
    }
}
