/*
 * Shows a help list as a RecyclerView of numbered, expandable rows in which at most one row is
 * open at a time. initView attaches an adapter backed by the shared list field and calls getList,
 * which requests the help entries and either refills that list and refreshes the adapter, or shows
 * an empty view when nothing comes back. The adapter's convert uses the fragment field index to
 * decide which row shows its content. Tapping a row header moves or clears index and redraws only
 * the rows affected.
 */
package com.renvalia.carFile.yearCheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.carFile.yearCheck.entity.ValidateHelpEntity;
import com.renvalia.connect.C;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;


public class ValidateHelpFragment extends LazyLoadFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private HelpListAdapter adapter;
    private View empty_view;
    private int index = 0;
    private int oldIndex = 0;
    private List<ValidateHelpEntity> list = new ArrayList<>();

    /**
     * The type is stored under the "state" argument key.
     */
    public static ValidateHelpFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("state", type);
        ValidateHelpFragment fra = new ValidateHelpFragment();
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_validate_help, container, false);
    }

    /**
     * Left empty; the list is requested from initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter shares list, so getList updates rows by clearing and refilling list and then
        // calling notifyDataSetChanged.
        adapter = new HelpListAdapter(R.layout.item_validate_help, list);
        recyclerView.setAdapter(adapter);
        getList();
    }

    @Override
    public void onDestroyView() {
        recyclerView.clearOnScrollListeners();
        super.onDestroyView();
    }

    @Override
    protected void initListener() {

    }

    private void getList() {
        // The suffix "1" is appended to the base URL as-is.
        String tempUrl = C.carHelpCenter + "1";
        // The TypeToken keeps the full generic type, so the response parses as LzyResponse
        // wrapping a list of entities, and onSuccess receives the inner list.
        Type type = new TypeToken<LzyResponse<List<ValidateHelpEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this,
                tempUrl, null,  false, new ObserverCallback<List<ValidateHelpEntity>>() {
                    @Override
                    public void onSuccess(List<ValidateHelpEntity> data) {
                        // A null or empty result leaves the current list untouched and installs
                        // the empty view; a non-empty result replaces the list contents entirely.
                        if (data != null && data.size() > 0) {
                            list.clear();
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            setEmptyView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures only show a toast; the list and adapter are left as they were.
                        showToast(msg);
                    }
                });
    }

    private void setEmptyView() {
        // The empty view is inflated once and reused on later empty results.
        if (empty_view == null) {
            empty_view = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            TextView tv = (TextView) empty_view.findViewById(R.id.tv_empty_tips);
            tv.setText(getResources().getString(R.string.empty_empty));
        }
        adapter.setEmptyView(empty_view);
    }


    class HelpListAdapter extends BaseQuickAdapter<ValidateHelpEntity, BaseViewHolder> {

        public HelpListAdapter(int layoutResId, @Nullable List<ValidateHelpEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ValidateHelpEntity item) {
            LinearLayout item_validata_help_iv_ll = helper.getView(R.id.item_validata_help_iv_ll);
            TextView item_validata_help_num = helper.getView(R.id.item_validata_help_num);
            TextView item_validata_help_title = helper.getView(R.id.item_validata_help_title);
            ImageView item_validata_help_iv = helper.getView(R.id.item_validata_help_iv);
            TextView item_validata_help_content = helper.getView(R.id.item_validata_help_content);
            // Positions are shown 1-based and zero-padded below ten: position 4 shows "05",
            // position 9 shows "10".
            if (helper.getAdapterPosition() + 1 < 10) {
                item_validata_help_num.setText("0" + (helper.getAdapterPosition() + 1));
            } else {
                item_validata_help_num.setText((helper.getAdapterPosition() + 1) + "");
            }

            item_validata_help_title.setText(item.getTitle());
            item_validata_help_content.setText(item.getContent());

            // index is the position of the one expanded row, or -1 when none is open; it starts at
            // 0, so the first row opens on first load.
            if (helper.getAdapterPosition() == index) {
                item_validata_help_iv.setBackgroundResource(R.drawable.iv_up_arrow_25);
                item_validata_help_content.setVisibility(View.VISIBLE);
            } else {
                item_validata_help_iv.setBackgroundResource(R.drawable.iv_down_arrow_25);
                item_validata_help_content.setVisibility(View.GONE);
            }
            // The listener is set again on each bind and reads getAdapterPosition when clicked, so
            // it uses the row's position at click time.
            item_validata_help_iv_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the open row collapses it. Tapping another row opens it and closes
                    // the previous one: with row 0 open, tapping row 2 sets oldIndex to 0 and
                    // index to 2, then redraws rows 0 and 2.
                    if (index == helper.getAdapterPosition()) {
                        index = -1;
                        adapter.notifyItemChanged(helper.getAdapterPosition());
                    } else {
                        oldIndex = index;
                        index = helper.getAdapterPosition();
                        adapter.notifyItemChanged(oldIndex);
                        adapter.notifyItemChanged(helper.getAdapterPosition());
                    }
                }
            });
        }
    }

}
