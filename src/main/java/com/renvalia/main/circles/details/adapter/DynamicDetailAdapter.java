/*
 * Binds each post entry in a detail list to one of two row layouts, plain or with a single
 * picture, chosen by the entry's item type. convert reads every field from the entry and fills the
 * avatar, badges, name, emoji-rendered text, counters and date. Body text is set plain first;
 * after an expand or collapse it is re-rendered with emoji spans once the next layout pass is
 * done, and cut to three lines when collapsed. For picture rows, the bitmap is fetched once to
 * learn its size, the view is resized so its longer side is at most 177dp, and a second Glide
 * request then fills it. The picture RequestOptions and size limit are built on the first picture
 * row and reused by every later one.
 */
package com.renvalia.main.circles.details.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.entity.DynamicDetailEntity;
import com.renvalia.main.circles.details.EmojiTextView;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.ExpandableTextView;

import java.util.List;

public class DynamicDetailAdapter extends BaseMultiItemQuickAdapter<DynamicDetailEntity.ResultBean.ContentBean, BaseViewHolder> {

    /**
     * Emotion set id passed to every SpanStringUtils.getEmotionContent call in this adapter.
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;
    /**
     * Stays true until the first picture row is bound; while true, that bind builds soptions and
     * maxPicSide.
     */
    private boolean firstFlag = true;


    /**
     * RequestOptions对象，它定义了Glide下载以及显示的设置
     */

    private final RequestOptions options;

    /**
     * Glide options for the picture thumbnail (rounded corners, default_img_200 placeholder); null
     * until the first type 1 row is bound.
     */
    private RequestOptions soptions;
    /**
     * Longest side allowed for the picture view in pixels, also used as the thumbnail request
     * size.
     */
    private int maxPicSide;

    public DynamicDetailAdapter(List<DynamicDetailEntity.ResultBean.ContentBean> detailEntityList) {
        super(detailEntityList);
        // Item type 0 uses the comment-only layout and type 1 the layout with a picture; the
        // entry's getItemType picks between them.
        addItemType(0, R.layout.item_detail_comment);
        addItemType(1, R.layout.item_detail_comment_picture);
        options = new RequestOptions()
                .placeholder(R.drawable.default_user_head)
                .error(R.drawable.default_user_head)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailEntity.ResultBean.ContentBean item) {
        CircleImageView userHeadIv = helper.getView(R.id.civ_head);
        ImageView brandIv = helper.getView(R.id.iv_car);
        Context context = brandIv.getContext();
        ImageView sexIv = helper.getView(R.id.iv_sex);
        ImageView vipIv = helper.getView(R.id.iv_vip);
        TextView userNameTv = helper.getView(R.id.tv_title);
        ExpandableTextView expandTextView = helper.getView(R.id.expand_text_view);
        TextView commentNumTv = helper.getView(R.id.tv_comments);
        TextView publishDateTv = helper.getView(R.id.tv_date);
        TextView loveNumTv = helper.getView(R.id.tv_loveNumbers);
        ImageView loveIv = helper.getView(R.id.iv_love);
        TextView commentUserNameTv = helper.getView(R.id.tv_comment_name);
        EmojiTextView commentContentTv = helper.getView(R.id.tv_comment_content);
        LinearLayout commentLL = helper.getView(R.id.ll_comment_ll);
        String brandUrl = item.getBrandImg();
        final boolean isVip = item.isIsVIP();
        final boolean isSVip = item.isIsSVIP();
        String userName = item.getPublisherName();
        String userHead = item.getUserImg();
        String content = item.getContent();
        final String publishDate = item.getCreateTime();
        String sex = item.getSex();
        final String commentCount = item.getCommentCount();
        final String praisedCount = item.getPraisedCount();
        final boolean isPraised = item.isIsPraised();
        final String img = item.getFilePath();
        final String showUserName = item.getCommentUser();
        final String commentContent = item.getCommentContent();

        // The talent badge wins over the sex icon; sex "0" shows the man icon, "1" the woman icon,
        // and any other value, null included, hides the view.
        if (item.isDaRen()) {
            sexIv.setVisibility(View.VISIBLE);
            sexIv.setImageResource(R.drawable.icon_talent);
        } else if (TextUtils.equals(sex, "0")) {
            sexIv.setVisibility(View.VISIBLE);
            sexIv.setImageResource(R.drawable.social_man_28);
        } else if (TextUtils.equals(sex, "1")) {
            sexIv.setVisibility(View.VISIBLE);
            sexIv.setImageResource(R.drawable.social_woman_28);
        } else {
            sexIv.setVisibility(View.GONE);
        }

        // The avatar URL is passed through AliCloudUtil.getThumbnail with 90 by 90 before loading,
        // with the default head image as placeholder and error image.
        String headUrl = AliCloudUtil.getThumbnail(userHead, 90, 90);
        //头像
        Glide.with(context).load(headUrl).apply(options).into(userHeadIv);


        // The brand image only shows when a URL is present, so a recycled row does not keep the
        // previous user's brand.
        if (!StringUtils.isEmpty(brandUrl)) {
            GlideUtils.loadCarBrand(context, brandUrl, brandIv);
            brandIv.setVisibility(View.VISIBLE);
        } else {
            brandIv.setVisibility(View.GONE);
        }
        // SVIP takes precedence over VIP, so a user flagged as both shows only the SVIP badge.
        if (isSVip) {
            vipIv.setVisibility(View.VISIBLE);
            vipIv.setImageResource(R.drawable.ic_svip);
        } else if (isVip) {
            vipIv.setVisibility(View.VISIBLE);
            vipIv.setImageResource(R.drawable.ic_vip);
        } else {
            vipIv.setVisibility(View.GONE);
        }
        // The quoted comment block is hidden only when both the commenter name and the text are
        // empty; if just one is set, the block still shows.
        if (StringUtils.isEmpty(showUserName) && StringUtils.isEmpty(commentContent)) {
            commentLL.setVisibility(View.GONE);
        } else {
            commentLL.setVisibility(View.VISIBLE);
            commentUserNameTv.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, commentUserNameTv, showUserName) + "：");
            commentContentTv.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, commentContentTv, commentContent), TextView.BufferType.SPANNABLE);
        }
        userNameTv.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, userNameTv, userName));
        // Plain text goes in first; emoji spans are applied by the listener below, after the
        // expand state changes.
        expandTextView.setText(content);
        expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(final TextView textView, final boolean isExpanded) {
                // Waiting for the next global layout makes the line count and Layout reflect the
                // new state before the text is measured or cut.
                textView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onGlobalLayout() {
                                final SpannableString specialText = SpanStringUtils.getEmotionContent(
                                        EMOTION_CLASSIC_TYPE, context, textView,
                                        content);
                                // The listener is removed on its first call so it runs once per
                                // state change and does not fire again when setText below causes
                                // another layout.
                                textView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                if (!isExpanded) {
                                    int maxLine = 3;
                                    // Three or more lines triggers the cut check; with fewer lines
                                    // the full emoji text is shown as is.
                                    boolean needRelayout = textView.getLineCount() >= maxLine;
                                    if (needRelayout) {
                                        // Collapsed: cut the text at the end of the third line
                                        int lineEndIndex = textView.getLayout().getLineEnd(2);
                                        if (content.length() > lineEndIndex) {
                                            // Three characters are dropped to make room for "...".
                                            // For example, if line 3 ends at index 60, the result
                                            // is content[0..57] plus "...". This assumes lineEndIndex
                                            // is at least 3.
                                            String textNew = content.subSequence(0, lineEndIndex - 3) + "...";

                                            SpannableString textSpannable = SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, textView.getContext(), textView, textNew);
                                            textView.setText(textSpannable);
                                        } else {
                                            textView.setText(specialText, TextView.BufferType.SPANNABLE);
                                        }
                                    } else {
                                        textView.setText(specialText, TextView.BufferType.SPANNABLE);
                                    }

                                } else {
                                    textView.setText(specialText, TextView.BufferType.SPANNABLE);
                                }

                            }
                        });
            }
        });
        // An empty or missing comment count shows "0" rather than leaving old text from a recycled
        // row.
        if (!StringUtils.isEmpty(commentCount)) {
            commentNumTv.setText(commentCount);
        } else {
            commentNumTv.setText("0");
        }
        if (!StringUtils.isEmpty(praisedCount)) {
            loveNumTv.setText(praisedCount);
        } else {
            loveNumTv.setText("0");
        }
        // The heart icon reflects whether the current user has praised this post.
        if (isPraised) {
            //赞
            loveIv.setImageResource(R.drawable.icon_loves_pressed);
        } else {
            loveIv.setImageResource(R.drawable.icon_loves_normal);
        }
        publishDateTv.setText(Tools.getAccurateDate(publishDate));

        // Only picture rows carry iv_publish, so the image logic runs only for item type 1.
        if(item.getItemType()==1){
            if (firstFlag) {

                soptions = new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.default_img_200)
                        .error(R.drawable.default_img_200)
                        .transform(new GlideRoundTransform(mContext, 5))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The limit is 177dp converted to pixels.
                maxPicSide = UICalcUtil.dip2px(mContext, 177.0);
            }
            // Set after the check so the options are built only once, on the first picture row.
            firstFlag = false;
            final ImageView mIvOnePic = helper.getView(R.id.iv_publish);
            // The tag records which URL this bind expects, so a late callback for a recycled view
            // can be recognised and ignored.
            mIvOnePic.setTag(R.id.iv_publish, img);
            // This first request only loads the full bitmap to read its size; the view is filled
            // by the second request inside the callback.
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(img)
                    .into(new SimpleTarget<Bitmap>() {
                        private String thumbnail;
                        @SuppressLint("CheckResult")
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // If the view has been rebound to another URL since this request
                            // started, the result is dropped.
                            if (!TextUtils.equals((String) mIvOnePic.getTag(R.id.iv_publish), img)) {
                                return;
                            }
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            // The longer side is capped at maxPicSide and the aspect ratio is kept. For
                            // example, with maxPicSide = 500 and a 1000x600 bitmap, the view becomes
                            // 500x300.
                            if (Math.max(bitmapWidth, bitmapHeight) >= maxPicSide) {
                                thumbnail = AliCloudUtil.getThumbnail(img, maxPicSide, maxPicSide);
                                ViewGroup.LayoutParams lp = mIvOnePic.getLayoutParams();
                                if (bitmapWidth > bitmapHeight) {
                                    lp.width = maxPicSide;
                                    lp.height = Math.round(bitmapHeight / (bitmapWidth / ((float) maxPicSide)));
                                } else if (bitmapWidth == bitmapHeight) {
                                    lp.width = maxPicSide;
                                    lp.height = maxPicSide;
                                } else {
                                    // Portrait case, e.g. maxPicSide 500 and a 400x800 bitmap:
                                    // height 500, width 400 / (800 / 500) = 250.
                                    lp.height = maxPicSide;
                                    lp.width = Math.round(bitmapWidth / (bitmapHeight / ((float) maxPicSide)));
                                }
                                mIvOnePic.setLayoutParams(lp);
                            } else {
                                ViewGroup.LayoutParams lp = mIvOnePic.getLayoutParams();
                                lp.height = bitmapHeight;
                                lp.width = bitmapWidth;
                                mIvOnePic.setLayoutParams(lp);
                                thumbnail = img;
                            }
                            Glide
                                    .with(mContext)
                                    .load(thumbnail)
                                    .apply(soptions)
                                    .into(mIvOnePic);
                        }
                    });

            // FIT_XY stretches the picture to the computed width and height, which match its
            // aspect ratio.
            mIvOnePic.setScaleType(ImageView.ScaleType.FIT_XY);
            // Registered clicks are reported through the base adapter's child click listener so
            // the host screen can react to the picture, comment, like and avatar areas.
            helper.addOnClickListener(R.id.iv_publish);
        }
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.ll_love);
        helper.addOnClickListener(R.id.civ_head);
    }
}
