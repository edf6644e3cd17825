/*
 * Binds article rows in one of two layouts, chosen by each entity's item type: a three-image row
 * or a single-image row. convert fills the shared title, publisher-and-time, and count views, then
 * passes control to initImage or initImages. Both image paths first call checkScale, which works
 * out one cell size from the screen width on first use and keeps it in fields for all later rows.
 * getDate turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short relative label.
 */
package com.renvalia.main.mall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.mall.entity.AssessmentArticlesEntity;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssessmentArticlesAdapter extends BaseMultiItemQuickAdapter<AssessmentArticlesEntity,BaseViewHolder> {
    public static int Type_Images = 1;
    public static int Type_Image = 2;

    /**
     * Pixel size shared by every image view. Zero means the size has not been computed yet; see
     * checkScale. scale is the width-to-height ratio used to derive the height.
     */
    private int image_width = 0;
    private int image_height = 0;
    private final float scale = 1.3571428F;

    public AssessmentArticlesAdapter(List<AssessmentArticlesEntity> data) {
        super(data);

        addItemType(Type_Images, R.layout.item_assessment_articles_02);
        addItemType(Type_Image,R.layout.item_assessment_articles_03);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessmentArticlesEntity item) {
        // Hides the divider only on the first row, so the list starts without a line.
        helper.getView(R.id.view_line).setVisibility(helper.getAdapterPosition()==0? View.GONE:View.VISIBLE);
        int type = helper.getItemViewType();
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_publish = (TextView) helper.getView(R.id.tv_publish);
        TextView tv_zan_count = (TextView) helper.getView(R.id.tv_zan_count);
        tv_title.setText(item.getTitle());
        // With no publisher text, only the relative time is shown. Otherwise the publisher and the
        // time are joined by two tab characters.
        if (TextUtils.isEmpty(item.getExt1())){
            tv_publish.setText(getDate(item.getStrCreateTime()));
        }else {
            tv_publish.setText(item.getExt1() + "\t\t" + getDate(item.getStrCreateTime()));
        }
        tv_zan_count.setText(item.getViewsCount());
        if (type==Type_Image){
            initImage(helper, item);
        }else if (type==Type_Images){
            initImages(helper,item);
        }
    }

    private void initImage(BaseViewHolder help,AssessmentArticlesEntity item){
        checkScale();
        ImageView iv_img = (ImageView) help.getView(R.id.iv_img);
        iv_img.getLayoutParams().width = image_width;
        iv_img.getLayoutParams().height = image_height;
        // A null or empty image list falls back to the bundled placeholder drawable.
        if (item.getImages()!=null&&item.getImages().size() != 0) {
            GlideUtils.load(mContext,item.getImages().get(0),iv_img);
        }else {
            iv_img.setImageResource(R.drawable.circles_article_default);
        }
    }

    private void initImages(BaseViewHolder help,AssessmentArticlesEntity item){
        checkScale();
        ImageView iv_1 = (ImageView) help.getView(R.id.iv_1);
        ImageView iv_2 = (ImageView) help.getView(R.id.iv_2);
        ImageView iv_3 = (ImageView) help.getView(R.id.iv_3);
        iv_1.getLayoutParams().width = image_width;
        iv_1.getLayoutParams().height = image_height;

        iv_2.getLayoutParams().width = image_width;
        iv_2.getLayoutParams().height = image_height;

        iv_3.getLayoutParams().width = image_width;
        iv_3.getLayoutParams().height = image_height;
        GlideUtils.load(mContext,item.getImages().get(0),iv_1);
        GlideUtils.load(mContext,item.getImages().get(1),iv_2);
        // With exactly two images, the third view is made invisible rather than gone, so the first
        // two keep their cell positions. It is made visible again otherwise because holders are
        // reused.
        if (item.getImages().size() == 2) {
            iv_3.setVisibility(View.INVISIBLE);
        } else {
            iv_3.setVisibility(View.VISIBLE);
            GlideUtils.load(mContext,item.getImages().get(2),iv_3);
        }
    }

    private void checkScale(){
        if (image_width ==0 || image_height ==0){
            //屏幕宽度
            int screenWidth = ScreenUtil.getScreenWidth(mContext);

            // Three cells share the screen width minus 90 dp of spacing. For example, on a 1080 px
            // screen where dip2px(mContext, 90) returns 270, the width is (1080 - 270) / 3 = 270
            // and the height is (int) (270 / 1.3571428) = 198.
            image_width = (screenWidth - ScreenUtil.dip2px(mContext, 30 * 3))/3;
            image_height = (int) (image_width/scale);
        }
    }

    /**
     * Returns "" for empty input. Returns the initial "刚刚" for a parse failure or for a time less
     * than one minute old on the same day. Returns minutes or hours for earlier times the same
     * day, "昨天" for the previous day of the same year, "MM-dd HH:mm:ss" for other days of the same
     * year, and the full string for other years.
     */
    private String getDate(String postDate){
        String results = "刚刚";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(postDate)) {
            try {
                long time = format.parse(postDate).getTime();
                long current = System.currentTimeMillis();
                long diff = current - time;

                // Formatting and reparsing both times yields Calendars at whole-second precision
                // in the default time zone, so year and day-of-year are compared as calendar dates
                // rather than as elapsed time.
                String endDate = format.format(new Date(time));
                String nowDate = format.format(new Date());

                Calendar c_now = Calendar.getInstance();
                Calendar c_end = Calendar.getInstance();

                c_now.setTime(format.parse(nowDate));
                c_end.setTime(format.parse(endDate));

                int year_now = c_now.get(Calendar.YEAR);
                int year_end = c_end.get(Calendar.YEAR);

                if (year_now == year_end) {

                    int day_now = c_now.get(Calendar.DAY_OF_YEAR);
                    int day_end = c_end.get(Calendar.DAY_OF_YEAR);
                    if (day_now == day_end) {
                        // Counts whole minutes, truncated. A post 90 minutes old gives min = 90
                        // and min / 60 = 1, so the label is "1小时前". A post 30 seconds old gives 0
                        // and keeps "刚刚".
                        long min = diff / 1000 / 60;
                        if (min>=1) {
                            if (min / 60 <1){
                                results = (int) (min) + "分钟前";
                            }else {
                                results = (int)(min/60)+"小时前";
                            }
                        }
                    } else if (day_now - day_end == 1) {
                        results = "昨天";
                    } else {
                        results = endDate.substring(5);
                    }
                } else {
                    results = endDate;
                }
                return results;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            results = "";
        }
        return results;
    }
}
