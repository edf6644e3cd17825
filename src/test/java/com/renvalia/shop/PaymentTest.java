package com.renvalia.shop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.shop.ui.GoodsUsageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Payment choice, payment success, payment and usage records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTest {

    @Test
    public void usageRecordListsEachUseOfThePackage() {
        String used = "[{\"storeId\":\"s1\",\"storeName\":\"东区店\",\"logPkgItemnum\":\"2\",\"logPkgItemid\":\"i1\","
                + "\"logPkgItemname\":\"洗车\",\"logDate\":\"2024-03-01\"}]";
        GoodsUsageRecord screen = Robolectric.buildActivity(GoodsUsageRecord.class,
                new Intent().putExtra("usedVOList", used)).setup().get();
        ListView list = screen.findViewById(R.id.goods_usage_record_mlv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东区店", ((TextView) row.findViewById(R.id.goods_use_record_list_item_tv_storeName)).getText().toString());
        assertEquals("使用项目: 洗车 x2", ((TextView) row.findViewById(R.id.goods_use_record_list_item_tv_goodsDesc)).getText().toString());
        assertEquals("2024-03-01", ((TextView) row.findViewById(R.id.goods_use_record_list_item_tv_logDate)).getText().toString());
    }
}
