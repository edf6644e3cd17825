/*
 * Shows the privacy-agreement dialog: getLayoutId supplies its layout, and init fills
 * dialog_content with an intro string, two clickable link spans and a closing sentence, then makes
 * dialog_ok dismiss the dialog. Each span opens WebStaticActivity with a title and a page address
 * under C.webUrl. Both TextView fields are set only by PersonalPrivacyDialog_ViewBinding, so that
 * binding must run before init or they are null.
 */
package com.renvalia.publics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebStaticActivity;
import com.renvalia.publics.widgets.BaseDialog;

/**
 * 隐私协议弹窗
 */

public class PersonalPrivacyDialog extends BaseDialog {
    /**
     * Assigned and cleared by PersonalPrivacyDialog_ViewBinding, not here.
     */
    TextView dialog_content, dialog_ok;

    public PersonalPrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_personal_privacy;
    }

    @Override
    protected void init(View dialogView) {
        // Clears the window background so only what the layout draws is visible.
        getWindow().setBackgroundDrawable(null);
        // setText replaces any earlier text, so the appends below start from the intro string
        // alone.
        dialog_content.setText(getContext().getResources().getString(R.string.perspmalagreementInit));
        // 前 8 个字符为用户协议链接，后 11 个字符为隐私政策链接
        SpannableString agreement = new SpannableString("《星桥用户协议》和《星桥行车宝隐私政策》");
        String agreementDetail = "了解详细信息以及对你个人隐私的保护措施。";
        ClickableSpan agreement_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), WebStaticActivity.class);
                intent.putExtra("title", "用户服务协议");
                // WebStaticActivity reads the page address from the htmlName extra and the header
                // from title.
                intent.putExtra("htmlName", C.webUrl + "/app/static/user_protocol.html");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link look set by super: no underline, fixed blue text.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#1B5ABC"));
            }
        };
        ClickableSpan agreement_span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), WebStaticActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("htmlName", C.webUrl + "/webApp/agrementPage");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#1B5ABC"));
            }
        };
        // Wrapped only so it can be appended like the linked part; it carries no spans.
        SpannableString agreementDetailSpannableString = new SpannableString(agreementDetail);
        agreement.setSpan(agreement_span, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text is 20 characters long, so this span covers 9 to 20 and leaves the joining
        // character at index 8 unlinked.
        agreement.setSpan(agreement_span2, agreement.length() - 11, agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        dialog_content.append(agreement);
        dialog_content.append(agreementDetailSpannableString);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
            }
        });
    }

}
