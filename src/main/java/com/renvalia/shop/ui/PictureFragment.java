package com.renvalia.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvalia.R;

/**
 * The system rebuilds the fragment through its no-argument constructor; the image and store come
 * back from the arguments the other constructor sets, and the activity is the one it is attached
 * to. The lint warning on the other constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class PictureFragment extends Fragment {
    private String image, storeId;
    private Activity context;

    public PictureFragment() {
    }

    @SuppressLint("ValidFragment")
    public PictureFragment(String image, String storeId, Activity context) {
        this.context = context;
        this.image = image;
        this.storeId = storeId;
        Bundle args = new Bundle();
        args.putString("image", image);
        args.putString("storeId", storeId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.scale_image_item, null);
        image = getArguments().getString("image");
        storeId = getArguments().getString("storeId");
        context = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {

        ImageView imageView = (ImageView) view.findViewById(R.id.scale_image_item);

        // An empty image name shows the bundled placeholder instead of requesting a URL. A null
        // image is not equal to "" and still goes to Glide.
        if ("".equals(image)) {
            imageView.setImageResource(R.drawable.shop_goods_image1);
        } else {
            Glide.with(this)
                    .load("http://www.shop.example/app/im/shop/store/goods/" + storeId + "/" +
                            image)
                    .placeholder(R.drawable.shop_goods_image1)
                    .into(imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture closes the hosting activity, not just this fragment.
                context.finish();
            }
        });

    }

}
