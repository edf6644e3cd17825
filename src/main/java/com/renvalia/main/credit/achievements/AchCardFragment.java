/*
 * Shows a centered, borderless popup card announcing a newly earned achievement, with a title, a
 * description and an optional square image read from the fragment's arguments. onCreateView reads
 * the arguments, so they must be set before the dialog is shown. onViewCreated finds the views,
 * sets the fixed heading and fills them. onActivityCreated then styles the dialog window. Any
 * dismissal calls the registered AcceptListen, whether from the receive button, the back key or a
 * touch outside the card.
 */
package com.renvalia.main.credit.achievements;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.StringUtils;

public class AchCardFragment extends AppCompatDialogFragment {
    /**
     * Holds the most recent instance made by instance(); each call replaces it.
     */
    private static AchCardFragment fragment;
    private ImageView imageView;
    private String desc;
    private String title;
    private String imgUrl;

    private TextView tvTitle;
    private TextView tvDesc;
    private AcceptListen acceptListen;
    /**
     * Fixed congratulation heading placed in tv_gongxi for every card.
     */
    private static final String GONGXI = "恭喜你获得新成就";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.ShowImageDialogAnimation);
        View root = inflater.inflate(R.layout.fragment_ach_card, container, false);
        Bundle arguments = getArguments();
        // The argument keys are "desc2", "title" and "imgUrl2", so callers must use these exact
        // keys; a missing key leaves the field null.
        desc = arguments.getString("desc2");
        title = arguments.getString("title");
        imgUrl = arguments.getString("imgUrl2");
        return root;
    }


    public static AchCardFragment instance() {
        fragment = new AchCardFragment();
        return fragment;
    }

    private void fillViews() {
        // Runs only after onViewCreated has found all three views, so the text never goes to
        // unbound views.
        if (imageView != null && tvTitle != null && tvDesc != null) {
            tvTitle.setText(title);
            tvDesc.setText(desc);
            // With an empty URL no load is started, and the image view keeps whatever its layout
            // sets.
            if (!StringUtils.isEmpty(imgUrl)) {
                GlideUtils.loadSquare(getContext(), imgUrl, imageView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.iv_ach);

        tvTitle = view.findViewById(R.id.tv_title);
        TextView tvGongxi = view.findViewById(R.id.tv_gongxi);
        tvGongxi.setText(GONGXI);
        tvDesc = view.findViewById(R.id.tv_desc);
        FrameLayout btnReceive = view.findViewById(R.id.btn_receive);
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss avoids an exception if the host has already saved its state
                // when the button is tapped; the dismissal still reaches onDismiss.
                dismissAllowingStateLoss();
            }
        });

        fillViews();
    }

    //dialog消失之后
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one a dismissal has no further effect.
        if (acceptListen != null) {
            acceptListen.clickAccept();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the drawable and the view reference so the loaded image is not held after the view
        // is gone.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back key and outside touches also close the card, and both still go through onDismiss.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background, centered gravity and wrap-content size let the card
        // layout show with no dialog frame around it.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(params);

    }


    public void setAcceptListen(AcceptListen listen) {
        acceptListen = listen;
    }
}
