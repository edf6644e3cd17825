/*
 * Backs a login-screen background list. initDynamicsView must run first, to attach a
 * LinearLayoutManager and a Glide-backed adapter over the integer list datas, because
 * initDynamicsDatas calls notifyDataSetChanged on that adapter. Starting scroll, stopping scroll
 * and teardown are forwarded to IDynamicsBgView whenever a view is attached.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.IDynamicsBgView;

import java.util.ArrayList;
import java.util.List;

public class LoginDynamicsBGPresenter extends BasePresenter<IDynamicsBgView> {

    private RecyclerView mRecyclerView;

    private List<Integer> datas = null;
    private int firstImg, secondImg, lastImg;

    public LoginDynamicsBGPresenter(Activity mContext, IDynamicsBgView mvpView) {
        super(mContext, mvpView);
        datas = new ArrayList<>(150);
        firstImg = 0;
        secondImg = 1;
        lastImg = 0;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    private MyAdapter myAdapter;

    public void initDynamicsView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(R.layout.item_bg_dynamic_login, datas);
        rv.setAdapter(myAdapter);
    }

    public void initDynamicsDatas() {
        // rotates the three image indices in turn
        for (int i = 0; i < 70; i++) {
            // Each pass takes exactly one branch. From 0, 1, 0 the first pass sets firstImg and
            // secondImg to 1, the next sets secondImg and lastImg to 2, and the next sets lastImg
            // and firstImg to 3. After 70 passes, firstImg and secondImg are 70 and lastImg is 69.
            if (firstImg == lastImg) {
                firstImg++;
                secondImg = firstImg;
            } else if (secondImg == firstImg) {
                secondImg++;
                lastImg = secondImg;
            } else if (lastImg == secondImg) {
                lastImg++;
                firstImg = lastImg;
            }
        }
        myAdapter.notifyDataSetChanged();

        if (getView() != null)
            mvpView.startScroll();
    }


    private class MyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        private MyAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }

        /**
         * Shared by every row: there is no crossfade animation, and DiskCacheStrategy.ALL
         * disk-caches both the source and the transformed image.
         */
        private final RequestOptions options=new RequestOptions().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ImageView imageView = helper.getView(R.id.img_dynamics);
            // A zero item loads nothing; any other item goes to Glide, which shows a half-size
            // thumbnail first.
            if (item != 0) {
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .thumbnail(0.5f)
                        .into(imageView);
            }


        }
    }

    public void destoryView() {
        if (getView() != null)
            mvpView.destoroyBgView();

        // The list is cleared and released only when it holds items; an empty list is kept.
        if (datas != null && datas.size() > 0) {
            datas.clear();
            datas = null;
        }

    }

    public void stopScroll() {
        if (getView() != null)
            mvpView.stopScroll();
    }

    public void restart() {
        if (getView() != null)
            mvpView.startScroll();

    }
}
