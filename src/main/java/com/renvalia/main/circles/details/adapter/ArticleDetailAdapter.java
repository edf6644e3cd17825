package com.renvalia.main.circles.details.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.renvalia.entity.ArticleDetailEntity;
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

/**
 * Binds comment rows on an article detail list using two layouts chosen by item type: 0 for text
 * only and 1 for a comment with one picture. convert fills in the avatar, badges, quoted reply,
 * emoji-rendered name and content, counts and date. For picture rows it first loads the bitmap to
 * measure it, then sizes the ImageView and loads a thumbnail into it. Child views register click
 * ids so the host's item-child click handler receives their taps. Avatar options are built in the
 * constructor; picture options and the side limit are built on the first picture row and then
 * reused.
 */
public class ArticleDetailAdapter extends BaseMultiItemQuickAdapter<ArticleDetailEntity.CommentListBean.PageListDataBean, BaseViewHolder> {

    /**
     * This emoji set is passed to every SpanStringUtils.getEmotionContent call in this adapter.
     */
    public static final int EMOTION_CLASSIC_TYPE=1;
    /**
     * Avatar loads show the default head image while loading and when loading fails.
     */
    private final RequestOptions options;
    /**
     * This is the longest allowed side, in pixels, of a picture in a type 1 row.
     */
    private int maxPicSide;
    private RequestOptions soptions;
    /**
     * soptions and maxPicSide are built lazily on the first picture item because mContext is only
     * available once rows are being bound.
     */
    private boolean firstFlag = true;

    public ArticleDetailAdapter(List<ArticleDetailEntity.CommentListBean.PageListDataBean> data) {
        super(data);
        // The item's getItemType value selects the layout. Both layouts must contain every id
        // fetched unconditionally at the top of convert.
        addItemType(0, R.layout.item_detail_comment);
        addItemType(1, R.layout.item_detail_comment_picture);
        options = new RequestOptions()
                .placeholder(R.drawable.default_user_head)
                .error(R.drawable.default_user_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleDetailEntity.CommentListBean.PageListDataBean item) {
        CircleImageView circleImageView = holder.getView(R.id.civ_head);
        ImageView iv_car = holder.getView(R.id.iv_car);
        // The context comes from a row view; the picture branch uses the adapter's mContext.
        Context context = iv_car.getContext();
        ImageView iv_sex = holder.getView(R.id.iv_sex);
        ImageView iv_vip = holder.getView(R.id.iv_vip);
        TextView tv_title = holder.getView(R.id.tv_title);
        ExpandableTextView expand_text_view = holder.getView(R.id.expand_text_view);
        TextView tv_comments = holder.getView(R.id.tv_comments);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_loveNumbers = holder.getView(R.id.tv_loveNumbers);
        ImageView iv_love = holder.getView(R.id.iv_love);
        TextView tv_comment_name = holder.getView(R.id.tv_comment_name);
        EmojiTextView tv_comment_content = holder.getView(R.id.tv_comment_content);
        LinearLayout ll_comment_ll = holder.getView(R.id.ll_comment_ll);

        String brandImg = item.getBrandImg();
        boolean vip = item.isVIP();
        boolean svip = item.isSVIP();
        String uname = item.getMemberName();
        String userImg = item.getUserImg();
        String content = item.getContent();
        String createTime = item.getCreateTime();
        String sex = item.getSex();
        String commentCount = item.getCommentCount();
        String praisdCount = item.getPraisedCount();
        boolean praised = item.getIsPraised();
        String imgUrl = item.getImgUrl();
        String commentMemberName = item.getCommentMemberName();
        String commentContrnt = item.getCommentContrnt();

        // The talent badge takes precedence over the sex icon. Sex "0" shows the man icon, "1"
        // shows the woman icon, and any other value hides it.
        if (item.isDaRen()) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.icon_talent);
        } else {
            if (TextUtils.equals(sex, "0")) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setImageResource(R.drawable.social_man_28);
            } else if (TextUtils.equals(sex, "1")) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setImageResource(R.drawable.social_woman_28);
            } else {
                iv_sex.setVisibility(View.GONE);
            }
        }

        // The avatar is requested as a 90x90 thumbnail, and thumbnail(0.4f) shows a version at 40%
        // size before the full image arrives.
        String resultUrl = AliCloudUtil.getThumbnail(userImg, 90,90);
        Glide.with(context)
                .load(resultUrl)
                .apply(options)
                .thumbnail(0.4f)
                .into(circleImageView);
        if (!StringUtils.isEmpty(brandImg)) {
            GlideUtils.loadCarBrand(context, brandImg, iv_car);
            iv_car.setVisibility(View.VISIBLE);
        } else {
            iv_car.setVisibility(View.GONE);
        }
        // SVIP takes precedence over VIP, and the badge is hidden when neither is set.
        if (svip) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.ic_svip);
        } else {
            if (vip) {
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        }
        // The quoted reply is hidden only when both its name and its content are empty.
        if (StringUtils.isEmpty(commentMemberName) && StringUtils.isEmpty(commentContrnt)) {
            ll_comment_ll.setVisibility(View.GONE);
        } else {
            ll_comment_ll.setVisibility(View.VISIBLE);
            tv_comment_name.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, tv_comment_name, commentMemberName) + "：");
            tv_comment_content.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, tv_comment_content, commentContrnt), TextView.BufferType.SPANNABLE);
        }
        tv_title.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, tv_title, uname), TextView.BufferType.SPANNABLE);
        // The raw text is set first; the listener below renders emoji once the expand state is
        // known.
        expand_text_view.setText(content);
        expand_text_view.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // Work is deferred to the next layout pass so that getLineCount and getLayout
                // reflect the new state. The listener removes itself, so it runs once per state
                // change.
                textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        SpannableString s = SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, context, textView, content);
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // When collapsed with at least three lines and more text beyond them, the
                        // text is cut at the end of the third line and its last three characters
                        // are replaced by "...". For example, if the line ends at index 60 in a
                        // 100-character text, the first 57 characters plus "..." are shown. In
                        // every other case the whole text is shown with emoji.
                        if (!isExpanded) {
                            if (textView.getLineCount() >= 3) {
                                int lineEndIndex = textView.getLayout().getLineEnd(2);//按从0开始计算，获取字符串第三行结尾处的下标
                                if (content.length() > lineEndIndex) {
                                    String text = content.subSequence(0, lineEndIndex - 3) + "...";
                                    SpannableString spannableString = SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, textView.getContext(), textView, text);
                                    textView.setText(spannableString);
                                } else {
                                    textView.setText(s, TextView.BufferType.SPANNABLE);
                                }

                            } else {
                                textView.setText(s, TextView.BufferType.SPANNABLE);
                            }
                        } else {
                            textView.setText(s, TextView.BufferType.SPANNABLE);
                        }
                    }
                });
            }
        });
        // Missing or empty counts are shown as "0".
        if (!StringUtils.isEmpty(commentCount)) {
            tv_comments.setText(commentCount);
        } else {
            tv_comments.setText("0");
        }

        if (!StringUtils.isEmpty(praisdCount)) {
            tv_loveNumbers.setText(praisdCount);
        } else {
            tv_loveNumbers.setText("0");
        }
        if (praised) {
            iv_love.setImageResource(R.drawable.icon_loves_pressed);
        } else {
            iv_love.setImageResource(R.drawable.icon_loves_normal);
        }

        tv_date.setText(Tools.getAccurateDate(createTime));

        if (item.getItemType() == 1) {
            if (firstFlag) {
                soptions = new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.default_img_200)
                        .error(R.drawable.default_img_200)
                        .transform(new GlideRoundTransform(mContext, 5))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                maxPicSide = UICalcUtil.dip2px(mContext, 177); //图片最长边的最大尺寸
            }
            firstFlag = false;
            ImageView mIvOnePic = holder.getView(R.id.iv_publish);
            String filePath = imgUrl;
            // The view is tagged with its URL under the iv_publish key so a late bitmap callback
            // can tell whether the row has since been rebound.
            mIvOnePic.setTag(R.id.iv_publish, filePath);
            // This first load only measures the bitmap; the image actually shown comes from the
            // second load at the end of the callback.
            Glide.with(mContext).asBitmap().load(filePath).into(new SimpleTarget<Bitmap>() {
                private String thumbnail;

                @SuppressLint("CheckResult")
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                    // A result for a URL that no longer matches the tag is dropped, so an old
                    // image cannot resize a recycled row.
                    if (!TextUtils.equals(filePath, (CharSequence) mIvOnePic.getTag(R.id.iv_publish))) {
                        return;
                    }
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    int longestSide = Math.max(w, h);
                    // Images whose longest side is at least 177dp are scaled so that side becomes
                    // 177dp and the aspect ratio is kept. For example, with maxPicSide at 531px, a
                    // 1062x531 image becomes 531x266.
                    if (longestSide >= maxPicSide) {
                        thumbnail = AliCloudUtil.getThumbnail(filePath, maxPicSide, maxPicSide);
                        ViewGroup.LayoutParams layoutParams = mIvOnePic.getLayoutParams();
                        if (w > h) {
                            layoutParams.width = maxPicSide;
                            float i = (float) w / maxPicSide;
                            layoutParams.height = Math.round(h / i);
                        } else if (w == h) {
                            layoutParams.width = maxPicSide;
                            layoutParams.height = maxPicSide;
                        } else {
                            layoutParams.height = maxPicSide;
                            float i = (float) h / maxPicSide;
                            layoutParams.width = Math.round(w / i);
                        }
                        mIvOnePic.setLayoutParams(layoutParams);
                    } else {
                        // Smaller images keep their natural pixel size, so a 300x200 bitmap gives
                        // a 300x200 view, and the original URL is loaded.
                        ViewGroup.LayoutParams layoutParams = mIvOnePic.getLayoutParams();
                        layoutParams.height = h;
                        layoutParams.width = w;
                        mIvOnePic.setLayoutParams(layoutParams);
//              如果该图片的最长边小于设置的尺寸，则直接加载原图
                        thumbnail = filePath;
                    }
                    // soptions adds rounded corners of 5, the default picture for loading and
                    // errors, and disk caching of the decoded resource.
                    Glide.with(mContext)
                            .load(thumbnail)
                            .apply(soptions)
                            .thumbnail(0.4f)
                            .into(mIvOnePic);
                }
            });
            // FIT_XY stretches the image to exactly the computed layout size.
            mIvOnePic.setScaleType(ImageView.ScaleType.FIT_XY);
            // Picture taps are registered only on type 1 rows.
            holder.addOnClickListener(R.id.iv_publish);
        }
        // Every row reports taps on the comment, like and avatar areas to the host.
        holder.addOnClickListener(R.id.ll_comment);
        holder.addOnClickListener(R.id.ll_love);
        holder.addOnClickListener(R.id.civ_head);
    }
}
