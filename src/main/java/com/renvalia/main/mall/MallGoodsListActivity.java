/*
 * Lists the goods of one store that the caller already holds, without any network request.
 * enterGoodsList packs the store name, the store id and the goods list into the intent, and
 * onCreate reads them back before building a vertical list from them. The title shows the store
 * name, the right-hand icon opens the store's detail page, and tapping a row opens that product's
 * detail page.
 */
package com.renvalia.main.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.adapter.MallGoodsAdapter;

import java.util.ArrayList;

/*商品列表页面
        标题头左侧为“返回”，中间为店铺名，右侧进入店铺详情*/
public class MallGoodsListActivity extends BaseActivity implements View.OnClickListener {
    private MallGoodsAdapter mallGoodsAdapter;
    private ArrayList<SearchResult.Shop.Goods> goods;

    /**
     * Intent extra keys shared by enterGoodsList and getIntentData, so both sides must use these
     * same constants.
     */
    private static final String STORE_NAME = "shop_name";
    private static final String STORE_ID = "store_id";
    private static final String LIST_GOODS = "goods";
    private String storeName;
    private String storeId;

    @BindView(R.id.common_right_iv)
    ImageView common_right_iv;
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout common_right_iv_ll;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_goods_list);
        initState();
        getIntentData();
        initViews();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent, goods, storeName and storeId stay null and the adapter is built with a
        // null list.
        if (intent != null){
            // Reads back the Serializable put by enterGoodsList; the unchecked cast depends on
            // that caller having stored an ArrayList of Goods.
            goods = (ArrayList<SearchResult.Shop.Goods>) intent.getSerializableExtra(LIST_GOODS);
            storeName = intent.getStringExtra(STORE_NAME);
            storeId = intent.getStringExtra(STORE_ID);
            common_title_txt.setText(storeName);
        }
    }

    private void initViews() {
        // Shows the right-hand icon area and sets the shop icon, whose clicks onClick routes to
        // the store page.
        common_right_iv_ll.setVisibility(View.VISIBLE);
        common_right_iv.setImageResource(R.mipmap.ic_title_shop);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mallGoodsAdapter = new MallGoodsAdapter(goods);
        mallGoodsAdapter.setFirstLineGone(true);
        recycler_view.setAdapter(mallGoodsAdapter);

        common_right_iv.setOnClickListener(this);
        common_title_back.setOnClickListener(this);
        mallGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose data is not a Goods are skipped, so a tap on them does nothing.
                if (adapter.getData().get(position) instanceof SearchResult.Shop.Goods) {
                    SearchResult.Shop.Goods goods = (SearchResult.Shop.Goods) adapter.getData().get(position);
                    JumpToPageH5.jump2GoodsDetail(mContext, goods.getGoodsCommonid(),
                            goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsPrice(),
                            goods.getGoodsVipPrice(), goods.getGoodsImage(), goods.getStoreName(),
                            goods.getStoreId(), "", "shop");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the icon and the back button have this activity as their click listener, so no
        // other id reaches this switch.
        switch (v.getId()){
            case R.id.common_right_iv:
                JumpToPageH5.jump2StoreDetail(mContext, storeId, storeName, "", "", "", "", "", "");
                break;
            case R.id.common_title_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Entry point for other screens: wraps the store name, the store id and the goods list in
     * extras under the shared keys, then starts this activity from the given context.
     */
    public static void enterGoodsList(Context context, String storeName, String storeId, ArrayList<SearchResult.Shop.Goods> goods){
        Intent intent = new Intent(context, MallGoodsListActivity.class);
        intent.putExtra(STORE_NAME, storeName);
        intent.putExtra(STORE_ID, storeId);
        intent.putExtra(LIST_GOODS, goods);
        context.startActivity(intent);
    }

}
