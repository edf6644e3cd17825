/*
 * Shows two pages of CirclesFocusFansFragment, built with 0 and 1 plus the member id taken from
 * the launching intent, in a pager under a row of tab titles. enter packs the start page and
 * member id into the intent, and onCreate reads them before initView because the fragments need
 * the id. The choice method keeps the title row in step with the pager, whether the page changes
 * by a swipe through the page listener or by a title tap.
 */
package com.renvalia.main.circles;

import android.content.Context;
import android.content.Intent;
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

public class CirclesFocusFansActivity extends BaseActivity{
    @BindView(R.id.circles_focusfans_back)
    LinearLayout circlesFocusfansBack;
    @BindView(R.id.circles_focusfans_title_ll)
    LinearLayout circlesFocusfansTitleLl;
    @BindView(R.id.circles_focusfans_vp)
    NoScrollViewPager circlesFocusfansVp;
    private List<Fragment> list_fragments = new ArrayList<>();
    private myFragmentPagerAdapter adapter;
    private CirclesFocusFansFragment circlesFocusFragment = null;
    private CirclesFocusFansFragment circlesFansFragment = null;
    /**
     * Start page index from the intent; the adapter holds two pages, so 0 and 1 are the meaningful
     * values.
     */
    private int type = 0;
    private String homeMemberId;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.circles_focusfans );

        // A missing extra yields 0, so the pager then opens on the first page.
        type = getIntent().getIntExtra("type",0);
        homeMemberId = getIntent().getStringExtra("homeMemberId");
        initState();
        initView();
    }

    public static void enter(Context context,int type,String homeMemberId){
        Intent intent = new Intent(context,CirclesFocusFansActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("homeMemberId",homeMemberId);
        context.startActivity(intent);
    }

    protected void initView(){
        circlesFocusFragment = new CirclesFocusFansFragment(0,homeMemberId);
        circlesFansFragment = new CirclesFocusFansFragment(1,homeMemberId);
        list_fragments.add( circlesFocusFragment );
        list_fragments.add( circlesFansFragment);
        adapter = new myFragmentPagerAdapter( getSupportFragmentManager() , list_fragments );
        circlesFocusfansVp.setNoScroll( false );
        circlesFocusfansVp.setAdapter( adapter );
        circlesFocusfansVp.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position , float positionOffset , int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                choice( position );
            }
        } );

        //设置当前和被选中
        circlesFocusfansVp.setCurrentItem( type );
        // Called directly so the titles match the start page whether or not the listener reports
        // the initial selection.
        choice( type );
    }


    //通过改变标题的选中状态和指示线的显隐设置选中和未被选中
    private void choice(int position){
        // Child 0 of the title row is skipped; page p highlights child p + 1, so page 1 selects
        // the title at child 2 and hides the indicator of child 1. Each child from 1 on must be a
        // LinearLayout whose first child is a TextView and whose second is the indicator.
        for(int i = 0 ; i < 3; i++){
            if(i>0) {
                LinearLayout ll = (LinearLayout) circlesFocusfansTitleLl.getChildAt(i);
                TextView textView = (TextView) ll.getChildAt(0);
                View view = ll.getChildAt(1);
                if (position + 1 == i) {
                    textView.setSelected(true);
                    view.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.circles_focusfans_back, R.id.circles_focusfans_title_focus, R.id.circles_focusfans_title_fans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circles_focusfans_back:
                finish();
                break;
            case R.id.circles_focusfans_title_focus:
                // Titles update before the pager moves; the page listener may then call choice
                // again with the same index, which leaves the same state.
                choice( 0 );
                circlesFocusfansVp.setCurrentItem( 0 );
                break;
            case R.id.circles_focusfans_title_fans:
                choice( 1 );
                circlesFocusfansVp.setCurrentItem( 1 );
                break;
        }
    }


}
