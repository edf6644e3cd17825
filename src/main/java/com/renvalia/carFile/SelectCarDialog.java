/*
 * Dialog that shows a car picture, a caption and a list of the member's cars, and passes the
 * tapped row to a SelectCarDialogListener. The layout is inflated in onCreate, which runs when the
 * dialog is first shown. initListViewData must therefore be called after show(); it loads the
 * image, sets the caption and fills the list.
 */
package com.renvalia.carFile;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.carFile.adapter.SelectCarListViewAdapter;
import com.renvalia.publics.AliCloudUtil;

import java.util.List;
import java.util.Map;

/*选车dialog*/
public class SelectCarDialog extends AlertDialog {
    private SelectCarDialogListener pickDialogListener;
    private ListView lv_select_car;
    SelectCarListViewAdapter adapter;
    private Context context;
    private String title;
    private ImageView img;
    private TextView carTxt;
    private List<Map<String, String>> listCardData;

    /**
     * The list and title given here are kept in fields, but the views use the arguments passed to
     * initListViewData instead.
     */
    public SelectCarDialog(Context context, List<Map<String, String>> listCardData, String title, SelectCarDialogListener pickDialogListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.pickDialogListener = pickDialogListener;
        this.listCardData = listCardData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_car_dialog, null);
        lv_select_car=(ListView) layout.findViewById(R.id.lv_select_car);
        img=(ImageView) layout.findViewById(R.id.select_car_dialog_img);
        carTxt=(TextView) layout.findViewById(R.id.select_car_dialog_txt);
        setCanceledOnTouchOutside(true);
        setContentView(layout);
    }

    public void initListViewData( final List<Map<String, String>> listCardData, String url, String title) {
        lv_select_car.setVisibility(View.VISIBLE);
        try {
            // Glide loads a 300-size thumbnail URL from AliCloudUtil, shows default_car until the
            // image arrives and crops it to a circle; exceptions are swallowed so the caption and
            // list still fill.
            RequestOptions options=new RequestOptions().placeholder(R.drawable.default_car).transform(new CircleCrop());
            Glide.with(context).load(AliCloudUtil.getThumbnail(url, 300))
                    .apply(options).into(img);
        } catch (Exception e) {

        }
        carTxt.setText(title);
        adapter = new SelectCarListViewAdapter(context, listCardData);
        lv_select_car.setAdapter(adapter);
        lv_select_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener hears the tap before the checked row changes;
                // notifyDataSetInvalidated then redraws every row so the old check mark is
                // cleared.
                if (pickDialogListener != null) {
                    pickDialogListener.onListItemClick(position,listCardData);
                }
                adapter.checkedIndex = position;
                adapter.notifyDataSetInvalidated();
            }
        });

    }


}
