/*
 * Shows a centred dialog with a phone number and, when the call button is pressed, starts the call
 * directly through ACTION_CALL; an empty or null number only shows a toast.
 */
package com.renvalia.yangchebao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.MyToast;

public class ToPhone {
    public static void toPhone(final Context context,final String phone){
        // Checking the empty string first still handles null, because "".equals(null) is false and
        // the null test then matches.
        if ("".equals(phone)||phone == null){
            MyToast.t(context,"暂无电话");
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.AgreementDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_dabaojian_phone_dialog, null);
        TextView dabaojian_phone_dialog_phonetxt = (TextView) v.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
        Button dabaojian_phone_dialog_cancleBtn = (Button) v.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
        Button dabaojian_phone_dialog_telBtn = (Button) v.findViewById(R.id.dabaojian_phone_dialog_telBtn);
        dabaojian_phone_dialog_phonetxt.setText(phone);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        // Wrap-content sizing lets the dialog take the size of the inflated layout instead of a
        // window-wide width.
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        //点击窗口外部的时候，是否允许窗口自动关闭
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The listeners are attached after show(); they act only on later clicks, so this order
        // works.
        dabaojian_phone_dialog_cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dabaojian_phone_dialog_telBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission;
                // for example "123" becomes the URI tel:123.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                context.startActivity(callIntent);
                dialog.dismiss();
            }
        });
    }

}
