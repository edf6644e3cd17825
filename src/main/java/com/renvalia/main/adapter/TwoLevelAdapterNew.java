/*
 * Binds a grid list of category entries that mixes two row kinds: type 0 title rows and type 1
 * child cells, each mapped to its own layout in the constructor. For every bound item, convert
 * reads the entity's fields, fills the views, and sets click listeners that pick a mall screen
 * from the item's name, parent name, last-child flag and category code. A statistic is recorded on
 * each header-link or cell click. Child cells that are not special-cased fall through to
 * onItemClickDetail, which routes by category code alone.
 */
package com.renvalia.main.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.UICalcUtil;

import java.util.List;

public class TwoLevelAdapterNew extends BaseMultiItemQuickAdapter<CategoryEntity, BaseViewHolder> {

    /**
     * Edge size passed both to the thumbnail URL builder and to the square loader, so the
     * requested image and the drawn square agree.
     */
    private static final int WIDTH_PIC = 130;
    private final int mariginLeftRight;
    public static final String OIL_MAINTAIN = "机油保养";
    public static final String SHENCHE_SERVICE = "审车服务";

    public TwoLevelAdapterNew(List<CategoryEntity> data) {
        super(data);
        addItemType(1, R.layout.item_category_child);
        addItemType(0, R.layout.item_title_twolevel);
        // Computed once, so every title row gets the same side margins; it is a sixth of the
        // helper's result for 275, rounded, so a result of 120 gives 20.
        mariginLeftRight = Math.round(UICalcUtil.getScreenWidthRemain(AppUtil.getApp(), 275f) / 6f);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CategoryEntity categoryEntity) {
        final String gcName = categoryEntity.getGcName();
        final String parentgcName = categoryEntity.getParentgcName();
        final boolean lastChild = categoryEntity.isLastChild();
        final String classImg = categoryEntity.getClassImg();
        final String classCatagory = categoryEntity.getClassCatagory();
        final String gcId = categoryEntity.getGcId();
        switch (holder.getItemViewType()) {
            case 0:
                // The cast requires the list to be laid out by a GridLayoutManager; any other
                // layout manager's params would throw here.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(mariginLeftRight, 0, mariginLeftRight, 0);
                holder.itemView.setLayoutParams(layoutParams);

                TextView title = holder.getView(R.id.tv_title_twolevel);
                TextView click_service = holder.getView(R.id.tv_click_twolevel);

                title.setText(gcName);
                // Only the two named services get the quick-match link; every other title gets the
                // view-all link instead. The listener is set on every bind, so a recycled row
                // never keeps the previous item's action.
                if (gcName.equals(OIL_MAINTAIN) || gcName.equals(SHENCHE_SERVICE)) {
                    click_service.setText("快速匹配");
                    click_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gcName.equals(OIL_MAINTAIN)) {
                                NavigationUtil.jumpBaoYang(mContext);
                            } else if (gcName.equals(SHENCHE_SERVICE)) {
                                mContext.startActivity(new Intent(mContext, ValidateCarActivity.class));
                            }
                        }
                    });
                } else {
                    click_service.setText("查看全部");
                    click_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A code other than 1 or 0 opens nothing, yet the statistic below is
                            // still recorded.
                            if ("1".equals(classCatagory)) {
                                MallSurroundActivity.enterLargeclass(mContext, gcName);
                            } else if ("0".equals(classCatagory)) {
                                MallSearchListActivity.enterLargeclass(mContext, gcName);
                            }
                            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10214");
                        }
                    });
                }

                break;
            case 1:
                ImageView ivGoodImg = holder.getView(R.id.iv_goodImg);
                TextView tvGoodName = holder.getView(R.id.tv_goodName);

                tvGoodName.setText(categoryEntity.getGcName());
                // A child named with the same view-all label the header uses gets a bundled image
                // for its parent service; all other cells load a remote thumbnail.
                if (categoryEntity.getGcName().equals("查看全部") && categoryEntity.getParentgcName().equals(OIL_MAINTAIN)) {
                    Glide.with(mContext)
                            .load(R.mipmap.ic_checkall_weixiubaoyang)
                            .into(ivGoodImg);
                }else if(categoryEntity.getGcName().equals("查看全部") && categoryEntity.getParentgcName().equals(SHENCHE_SERVICE)){
                    Glide.with(mContext)
                            .load(R.mipmap.ic_checkall_shenche)
                            .into(ivGoodImg);
                    }else {
                    GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(classImg,WIDTH_PIC,WIDTH_PIC), ivGoodImg,WIDTH_PIC,WIDTH_PIC);

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A last child under either service opens the search list for the whole
                        // service instead of the child's own category; a last child elsewhere is
                        // handled like any other cell.
                        if (lastChild && parentgcName.equals(OIL_MAINTAIN)) {
                            MallSearchListActivity.enterLargeclass(mContext, OIL_MAINTAIN);
                        } else if (lastChild && parentgcName.equals(SHENCHE_SERVICE)) {
                            MallSearchListActivity.enterLargeclass(mContext, SHENCHE_SERVICE);
                        } else {
                            onItemClickDetail(categoryEntity.getParentgcName(), categoryEntity);
                        }
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10217");

                    }
                });
                break;

        }
    }

    /* 具体类目点击事件处理 */
    private void onItemClickDetail(String parentGcName, CategoryEntity entity) {
        // Category code 1 opens the surround screen by id and parent id, code 0 opens the search
        // list by parent name and own name; any other code does nothing.
        if ("1".equals(entity.getClassCatagory())) {
            // 周边类目
            MallSurroundActivity.enterLargeclass(mContext, entity.getGcId(), entity.getGcParentId());
        } else if ("0".equals(entity.getClassCatagory())) {
            MallSearchListActivity.enterLargeclass(mContext, parentGcName, entity.getGcName());
        }
    }
}
