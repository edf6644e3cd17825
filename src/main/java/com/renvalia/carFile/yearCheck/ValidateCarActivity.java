package com.renvalia.carFile.yearCheck;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.yearCheck.dialog.ChoiceCityPopupWindow;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.entity.CitiesEntity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.myFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Car inspection service, three pages: inspection (this car's annual check and the inspection
 * goods nearby, ValidateCarFragment), inspection done by an errand runner (ValidateRunFragment) and
 * inspection help (ValidateHelpFragment). The title is the current city; a tap on it changes the
 * city, and the first two pages load again for the new city.
 * Extra: vehBindId, the car to show (the default car when absent).
 */
public class ValidateCarActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCity;
    private TextView[] tabs;
    private ViewPager viewPager;
    private ValidateCarFragment carFragment;
    private ValidateRunFragment runFragment;
    private ChoiceCityPopupWindow cityPopupWindow;
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_car);
        initState();
        // As on the inspection home page: the located city without its last character (the word for
        // city), Zhengzhou when there is no location.
        city = MySharedData.sharedata_ReadString(this, "city");
        // A stored lat_ or lon_ of "4.9E-324" counts as no location, the same as a missing city.
        if (Tools.isNull(city) || "4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lat_"))
                || "4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
            city = "郑州";
        } else if (city.length() > 1 && city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        province = MySharedData.sharedata_ReadString(this, "province");

        findViewById(R.id.validate_car_back).setOnClickListener(this);
        tvCity = (TextView) findViewById(R.id.validate_car_city);
        tvCity.setText(city);
        tvCity.setOnClickListener(this);
        // The tab order must match the order of the fragments below: tab i selects page i, and
        // onClick's indices 0 to 2 assume it.
        tabs = new TextView[]{
                (TextView) findViewById(R.id.validate_car_tab_car),
                (TextView) findViewById(R.id.validate_car_tab_run),
                (TextView) findViewById(R.id.validate_car_tab_help)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        carFragment = ValidateCarFragment.newInstance(getIntent().getStringExtra("vehBindId"), province, city);
        runFragment = ValidateRunFragment.newInstance(city);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(carFragment);
        fragments.add(runFragment);
        fragments.add(ValidateHelpFragment.newInstance("0"));
        viewPager = (ViewPager) findViewById(R.id.validate_car_vp);
        // With three pages and a limit of three, no page's view is torn down when it goes
        // offscreen. The city refresh therefore reaches pages that keep their state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new myFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not fired for the page shown first, so the first tab is coloured here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? Color.parseColor("#27C084") : Color.parseColor("#333333"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validate_car_back:
                finish();
                break;
            case R.id.validate_car_city:
                showCityChoice();
                break;
            case R.id.validate_car_tab_car:
                viewPager.setCurrentItem(0);
                break;
            case R.id.validate_car_tab_run:
                viewPager.setCurrentItem(1);
                break;
            case R.id.validate_car_tab_help:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Picking a city sets the province by name (Beijing, or else Henan: the two provinces the city
     * list holds) and reloads the goods of the first two pages for it.
     */
    private void showCityChoice() {
        if (cityPopupWindow == null) {
            cityPopupWindow = new ChoiceCityPopupWindow(this, city);
            cityPopupWindow.setListener(new ChoiceCityPopupWindow.OnCityChoiceListener() {
                @Override
                public void onItemClick(CitiesEntity entity, int position) {
                    city = entity.getCityName();
                    // Every city other than "北京" maps to "河南". A city from any other province
                    // needs this line changed.
                    province = "北京".equals(city) ? "北京" : "河南";
                    tvCity.setText(city);
                    // Only the first two pages are reloaded; the help page does not depend on the
                    // city.
                    carFragment.refreshCity(province, city);
                    runFragment.getData(city);
                }
            });
        }
        cityPopupWindow.showAsDropDown(tvCity);
    }
}
