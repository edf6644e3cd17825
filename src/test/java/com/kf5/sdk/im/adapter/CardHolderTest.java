package com.kf5.sdk.im.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.system.init.KF5SDKInitializer;
import com.kf5.sdk.system.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A goods or article card in the help-desk chat (CardHolder). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardHolderTest {

    private Activity chat;

    @Before
    public void setUp() {
        chat = Robolectric.buildActivity(KF5ChatActivity.class).setup().get();
        KF5SDKInitializer.init(chat);
    }

    /**
     * created is in seconds here: a gap of 60 after the previous message hides the date and a gap
     * of 300 shows it, which fits the two-minute rule.
     */
    private static IMMessage message(String text, long created) {
        IMMessage msg = new IMMessage();
        msg.setMessage(text);
        msg.setCreated(created);
        return msg;
    }

    private View row() {
        // Inflated with no parent, so the row stands alone as a fresh list row would.
        return LayoutInflater.from(chat).inflate(R.layout.kf5_message_item_card, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsCardShowsNameAndPricesAndTheDateOnlyAfterAPause() {
        View row = row();
        CardHolder holder = new CardHolder(new MessageAdapter(), row);
        // The card text is a "[商品]" prefix followed by JSON; the article card below has no prefix,
        // so both forms must parse.
        IMMessage first = message("[商品]{\"type\":\"Shop\",\"goodsName\":\"全合成机油\",\"goodsPrice\":\"100\","
                + "\"goodsVipPrice\":\"80\",\"goodsId\":\"7\",\"url\":\"https://shop.example/goods\"}", 1700000000L);
        // Position 0 with no previous message always shows the date.
        holder.bindData(first, 0, null);

        assertEquals("全合成机油", text(row, R.id.kf5_message_item_product_product_name));
        // Prices print with two decimals: VIP 80 shows as "80.00", original 100 as "原价¥100.00",
        // and the saving 100 - 80 = 20 as "可省¥20.00".
        assertEquals("80.00", text(row, R.id.tv_vip_price));
        assertEquals("原价¥100.00", text(row, R.id.tv_old_price));
        assertEquals("可省¥20.00", text(row, R.id.tv_vip_save));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_goods).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_article_content).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.kf5_tvDate).getVisibility());
        assertEquals(Utils.getAllTime(1700000000L), text(row, R.id.kf5_tvDate));

        // within two minutes of the previous message no date is shown, later it is
        holder.bindData(message(first.getMessage(), 1700000060L), 1, first);
        assertEquals(View.GONE, row.findViewById(R.id.kf5_tvDate).getVisibility());
        holder.bindData(message(first.getMessage(), 1700000300L), 1, first);
        assertEquals(View.VISIBLE, row.findViewById(R.id.kf5_tvDate).getVisibility());
    }

    @Test
    public void articleCardHidesThePrices() {
        View row = row();
        new CardHolder(new MessageAdapter(), row)
                .bindData(message("{\"type\":\"Article\",\"goodsName\":\"保养常识\"}", 1700000000L), 0, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_article_content).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_goods).getVisibility());
        assertEquals("保养常识", text(row, R.id.kf5_message_item_product_product_name));
    }
}
