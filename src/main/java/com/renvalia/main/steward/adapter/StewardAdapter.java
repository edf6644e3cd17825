/*
 * Pager adapter for a carousel of product cards, each inflated from one layout. Each card shows
 * the main title, an emoji-aware subtitle and a Glide-loaded thumbnail. Unless the list holds
 * exactly one item, it reports a large fixed page count, and getPosition maps each page back onto
 * the list, so the items repeat across the pages. A tap on a card opens its product URL and
 * records a statistics event, unless the anti-shake check rejects the tap.
 */
package com.renvalia.main.steward.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.entity.StewardVpItem;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class StewardAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private List<StewardVpItem> datasList;
    private Context context;
    /**
     * Options shared by every card's image: decoded at 220x220, with the default drawable as both
     * placeholder and error image, no animation, and the transformed resource kept in the disk
     * cache.
     */
    private final RequestOptions options;

    public StewardAdapter(List<StewardVpItem> datasList, Context context) {
        this.datasList = datasList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        options = new RequestOptions().override(220, 220)
                .dontAnimate()
                .placeholder(R.drawable.default_img_200)
                .error(R.drawable.default_img_200)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    @Override
    public int getCount() {
        // Any size other than 1, an empty list included, gives 5000 pages. For example, 3 items
        // cycle through those pages, while a single item gives one page that does not repeat.
        return datasList.size() != 1 ? 5000 : 1;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so comparing identity
        // is enough.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so removing it undoes that add.
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Maps a pager position to a list index. An empty list gives 0 and a single item keeps the
     * position, since only page 0 exists. Otherwise it takes the remainder, so position 7 with 3
     * items gives index 1.
     */
    public int getPosition(int position) {
        if (datasList.size() <= 0) {
            return 0;
        }
        return datasList.size() != 1 ? (position % datasList.size()) : position;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without attaching it, because instantiateItem adds it to the
        // container itself just below.
        View view = mInflater.inflate(R.layout.item_customer_vp, container, false);
        fillViews(view, position);
        container.addView(view);
        return view;
    }

    /**
     * 填充View
     *
     * @param view
     */
    private void fillViews(View view, final int position) {
        // With an empty list the inflated card is added but left unfilled.
        if (datasList.size() > 0) {
            RoundCornerImageView riv_good = view.findViewById(R.id.riv_good_vp);
            TextView tv_subtitle = view.findViewById(R.id.tv_subtitle_vp);
            TextView tv_content = view.findViewById(R.id.tv_content_vp);
            StewardVpItem item = datasList.get(getPosition(position));
            String content = item.getSubTitle();
            String sumContent = "";
            // A null or empty subtitle is replaced by "" before the emoji spans are built.
            if (StringUtils.isEmpty(content)) {
                sumContent = "";
            } else {
                sumContent = content;
            }
            SpannableString sp = SpanStringUtils.getEmotionContent(MyEmotionUtils.EMOTION_CLASSIC_TYPE, context, tv_content, sumContent);


            tv_subtitle.setText(item.getMainTitle());
            tv_content.setText(sp);

            String headimg = item.getProductImg();
            // The product image address passes through AliCloudUtil.getThumbnail with 180, 180
            // before loading with the shared options.
            Glide.with(context).load(AliCloudUtil.getThumbnail(headimg, 180, 180)).apply(options).into(riv_good);

            view.setOnClickListener(v -> {
                // When the anti-shake check returns true, the tap is dropped, with no navigation
                // and no statistics event.
                if (C.antiShake.check()) {
                    return;
                }
                // The list index is worked out again at tap time from the captured page position,
                // reading the list as it is then.
                int position2 = getPosition(position);
                StewardVpItem item2 = datasList.get(position2);
                JumpToPageH5.jump2Normal(context, item2.getProductUrl());
                StatisticAnalysisUtil.getInstance().buriedPoint(context, "10065");
            });
        }
    }
}
