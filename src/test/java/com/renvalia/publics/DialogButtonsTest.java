package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.entity.ChoiceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs and pop-ups built on the bases: their views are bound and their buttons call back and close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogButtonsTest {

    private int bought;

    @Test
    public void saveMoneyPopupBuysOrClosesAndRefundDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VipSaveMoneyDialog popup = new VipSaveMoneyDialog(activity, "北京");
        popup.setListener(() -> bought++);
        View content = popup.getContentView();
        assertEquals("4575.00", ((TextView) content.findViewById(R.id.tv_save_total)).getText().toString());
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        content.findViewById(R.id.tv_buy).performClick();
        assertEquals(1, bought);
        assertFalse(popup.isShowing());

        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        content.findViewById(R.id.iv_close).performClick();
        assertEquals("closing does not buy", 1, bought);
        assertFalse(popup.isShowing());
        popup.setVip(true);
        assertEquals(View.GONE, content.findViewById(R.id.tv_buy).getVisibility());

        RefundInfoDialog refund = new RefundInfoDialog(activity);
        refund.show();
        assertTrue(refund.isShowing());
        refund.findViewById(R.id.tv_refund_know).performClick();
        assertFalse(refund.isShowing());
    }

    static class Choice extends ChoiceItem<Choice> {
        final String name;
        final ArrayList<Choice> children;

        Choice(String name, Choice... children) {
            this.name = name;
            this.children = new ArrayList<>(Arrays.asList(children));
        }

        @Override
        public String getItemName() {
            return name;
        }

        @Override
        public ArrayList<Choice> getSecoundList() {
            return children;
        }
    }

    private final List<String> picks = new ArrayList<>();

    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void doubleChoicePopupReportsLeafChoicesAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleChoicePopupWindow<Choice, Choice> popup = new DoubleChoicePopupWindow<>(activity);
        ArrayList<Choice> left = new ArrayList<>(Arrays.asList(
                new Choice("全部"), new Choice("保养", new Choice("机油"), new Choice("滤芯"))));
        popup.setData(left, new DoubleChoicePopupWindow.OnDoubleChoiceListener<Choice, Choice>() {
            @Override
            public void onLeftChoice(Choice item) {
                picks.add(item.getItemName());
            }

            @Override
            public void onRightChoice(Choice l, Choice r) {
                picks.add(l.getItemName() + "/" + r.getItemName());
            }

            @Override
            public void onDismiss() {
                picks.add("dismiss");
            }
        });
        RecyclerView leftList = popup.getContentView().findViewById(R.id.recycler_left);
        RecyclerView rightList = popup.getContentView().findViewById(R.id.recycler_right);

        // A left item with children opens them on the right and keeps the popup open.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        clickRow(leftList, 1);
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, rightList.getVisibility());
        clickRow(rightList, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());

        // A left item without children is a final choice.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        clickRow(leftList, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("保养/滤芯", "dismiss", "全部", "dismiss"), picks);
    }

    @Test
    public void doubleChoicePopupClosesAfterAShorterListDropsTheChosenItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleChoicePopupWindow<Choice, Choice> popup = new DoubleChoicePopupWindow<>(activity);
        popup.setData(new ArrayList<>(Arrays.asList(new Choice("保养", new Choice("机油")), new Choice("洗车"), new Choice("全部"))));
        RecyclerView leftList = popup.getContentView().findViewById(R.id.recycler_left);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        clickRow(leftList, 2);
        ShadowLooper.idleMainLooper();

        popup.setData(new ArrayList<>(Arrays.asList(new Choice("保养", new Choice("机油")), new Choice("洗车"))));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        clickRow(leftList, 0);
        popup.dismiss();
        assertFalse(popup.isShowing());
        assertEquals(View.INVISIBLE, popup.getContentView().findViewById(R.id.recycler_right).getVisibility());
    }
}
