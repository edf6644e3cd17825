package com.renvalia.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.FragmentFactory;
import com.renvalia.center.ui.message.emojikeyboard.GlobalOnItemClickManagerUtils;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The emoji panel: a tap writes "[name]" into the bound edit text, the last cell deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiKeyboardTest {

    /**
     * The shared click manager is bound to input before the page is added, so taps on its grid
     * write into that field.
     */
    private GridView showPanel(FragmentActivity activity, EditText input, int maxLength) {
        GlobalOnItemClickManagerUtils.getInstance(activity).attachToEditText(input, maxLength);
        Fragment page = FragmentFactory.getSingleFactoryInstance().getThemeFragment(MyEmotionUtils.EMOTION_CLASSIC_TYPE);
        // commitNow makes the fragment's view exist at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView().findViewById(R.id.emotion_grid);
    }

    private void tap(GridView grid, int position) {
        // No child view is passed; the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void emotionIsWrittenAtTheCursorAndDeletedWhole() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText input = new EditText(activity);
        activity.addContentView(input, new LinearLayout.LayoutParams(100, 100));
        input.setText("好");
        input.setSelection(1);
        // A max length of -1 here still lets the emotion be written in full.
        GridView grid = showPanel(activity, input, -1);
        int emotions = MyEmotionUtils.getEmojiMap(MyEmotionUtils.EMOTION_CLASSIC_TYPE).size();
        // The grid holds every classic emotion plus one last cell, the delete key, at index
        // emotions.
        assertEquals(emotions + 1, grid.getAdapter().getCount());

        String first = (String) grid.getAdapter().getItem(0);
        tap(grid, 0);
        assertEquals("好" + first, input.getText().toString());
        // The cursor ends just after the inserted name: one character for "好" plus first.length().
        assertEquals(1 + first.length(), input.getSelectionStart());

        tap(grid, emotions);               // delete key: the whole "[name]" goes
        assertEquals("好", input.getText().toString());
        tap(grid, emotions);               // then one character
        assertEquals("", input.getText().toString());
    }

    @Test
    public void maxLengthStopsFurtherEmotions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText input = new EditText(activity);
        activity.addContentView(input, new LinearLayout.LayoutParams(100, 100));
        // The first name fits in 4, as asserted. A bracketed name has at least three characters,
        // so a second one would pass 4 and is refused whole.
        GridView grid = showPanel(activity, input, 4);
        String first = (String) grid.getAdapter().getItem(0);
        assertTrue(first.length() <= 4);
        tap(grid, 0);
        tap(grid, 0);
        assertEquals(first, input.getText().toString());
    }
}
