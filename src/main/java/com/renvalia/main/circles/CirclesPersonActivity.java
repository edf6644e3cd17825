/*
 * Shows a two-page screen. The pages are CirclesPersonFragment instances for type "0" and type
 * "1", shown in a NoScrollViewPager and switched by two title tabs. The intent extra "type" picks
 * the starting page. The pager's page-change listener and the tab click handler both call choice,
 * which restyles the tab strip, so the highlight follows the page whichever way it changes.
 * initView reads the bound views, so it runs only after setContentView.
 */
package com.renvalia.main.circles;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.NoScrollViewPager;
import com.renvalia.publics.myFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 人编页
 */
public class CirclesPersonActivity extends BaseActivity {
    @BindView(R.id.circles_person_back)
    LinearLayout circlesPersonBack;
    @BindView(R.id.circles_person_title_near)
    LinearLayout circlesPersonTitleNear;
    @BindView(R.id.circles_person_title_person)
    LinearLayout circlesPersonTitlePerson;
    @BindView(R.id.circles_person_title_ll)
    LinearLayout circlesPersonTitleLl;
    @BindView(R.id.circles_person_vp)
    NoScrollViewPager circlesPersonVp;

    private myFragmentPagerAdapter adapter;


    /**
     * Page order matters: index 0 holds the type "0" fragment and index 1 the type "1" fragment.
     * These are the same indices choice and onViewClicked use for the tabs.
     */
    private List<Fragment> list_fragments = new ArrayList<>();
    private CirclesPersonFragment circlesNearFragment = null;
    private CirclesPersonFragment circlesPersonFragment = null;

    /**
     * Starting page index, 0 unless the launching intent passes another value. It is used both as
     * the pager item and as the tab to highlight.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circles_person);

        type=getIntent().getIntExtra("type",0);
        initState();
        initView();
    }

    protected void initView() {

        circlesNearFragment = new CirclesPersonFragment("0");
        circlesPersonFragment = new CirclesPersonFragment("1");
        list_fragments.add(circlesNearFragment);
        list_fragments.add(circlesPersonFragment);

        // The adapter takes the list in its current order, so pages must be added before this line
        // to appear at indices 0 and 1.
        adapter = new myFragmentPagerAdapter(getSupportFragmentManager(), list_fragments);

        //是否可滑动
        circlesPersonVp.setNoScroll(false);
        circlesPersonVp.setAdapter(adapter);
        circlesPersonVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                choice(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //跳转显示
        circlesPersonVp.setCurrentItem(type);
        // Styles the tabs directly as well, so the highlight matches the start page without
        // depending on the page-change listener.
        choice(type);
    }

    /**
     * Highlights the tab for the given page. Title-strip child position+1 gets a bold, selected
     * label (its first child) and a visible indicator (its second child), while the other of
     * children 1 and 2 is reset; child 0 is never touched. For position 1, child 2 is highlighted
     * and child 1 is cleared.
     */
    private void choice(int position) {
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                LinearLayout ll = (LinearLayout) circlesPersonTitleLl.getChildAt(i);
                TextView tv = (TextView) ll.getChildAt(0);
                View view = ll.getChildAt(1);
                if (position + 1 == i) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                    tv.setSelected(true);
                    view.setVisibility(View.VISIBLE);
                } else {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常
                    tv.setSelected(false);
                    view.setVisibility(View.GONE);
                }
            }
        }
    }


    @OnClick({R.id.circles_person_back, R.id.circles_person_title_near, R.id.circles_person_title_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circles_person_back:
                finish();
                break;
            case R.id.circles_person_title_near:
                // Styling before switching gives immediate feedback. If the page then changes, the
                // listener calls choice again with the same index, which produces the same
                // styling.
                choice(0);
                circlesPersonVp.setCurrentItem(0);
                break;
            case R.id.circles_person_title_person:
                choice(1);
                circlesPersonVp.setCurrentItem(1);
                break;
        }
    }
    @Override
    protected void onActivityDestroyBuried() {
        // Supplies the tag "P7" to setBuried from the base class's destroy hook.
        setBuried("P7");
    }
}
