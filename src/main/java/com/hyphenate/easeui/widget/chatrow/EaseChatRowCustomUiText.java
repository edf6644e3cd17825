/*
 * Shows a chat row whose text body holds a JSON object, drawn as a card with a title, a price, an
 * optional VIP price and an image. The message direction picks the layout. onFindViewById binds
 * the views and builds the Glide options. onSetUpView then fills them from the JSON, so it depends
 * on onFindViewById having run first. onViewUpdate sets the progress bar and status icon from the
 * send status. On success, it also registers a listener with EaseDingMessageHelper that passes on
 * the count of users who acknowledged the message.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseDingMessageHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatRowCustomUiText extends EaseChatRow{

    private ImageView ivCustom;
    private TextView customTitle;
    private TextView customPrice;
    private TextView customVipPrice;
    private ImageView customVip;
    RequestOptions options;

    public EaseChatRowCustomUiText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received messages use the received layout, and every other direction uses the sent
        // layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_custom_ui_message : R.layout.ease_row_sent_customui_message, this);
    }

    @Override
    protected void onFindViewById() {
        ivCustom = findViewById(R.id.iv_customui);
        customTitle = findViewById(R.id.tv_customui_title);
        customPrice = findViewById(R.id.tv_customui_price);
        customVipPrice = findViewById(R.id.tv_customui_vip_price);
        customVip = findViewById(R.id.iv_customui_vip);
        // The same drawable serves as placeholder and error image. RESOURCE caching keeps the
        // decoded image on disk rather than the original data.
        options = new RequestOptions().dontAnimate().error(R.drawable.default_img_200).placeholder(R.drawable.default_img_200).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        try {
            // If the body is not a JSON object, the JSONException is only printed, and the views
            // keep whatever they showed before.
            JSONObject jsonObject = new JSONObject(txtBody.getMessage());
            // A missing key leaves its view unchanged.
            if (jsonObject.has("name")) {
                customTitle.setText(jsonObject.getString("name"));
            }
            if (jsonObject.has("price")) {
                // The price string is shown as stored, behind a yen sign, so "12.5" becomes
                // "¥12.5" with no number formatting.
                customPrice.setText("¥" + jsonObject.getString("price"));
            }
            if (jsonObject.has("pricevip")) {
                // Only an empty string or exactly "0" hides the VIP price and icon. A value like
                // "0.00" counts as set and stays visible.
                if (TextUtils.isEmpty(jsonObject.getString("pricevip")) || "0".equals(jsonObject.getString("pricevip"))) {
                    customVipPrice.setVisibility(GONE);
                    customVip.setVisibility(GONE);
                } else {
                    customVipPrice.setVisibility(View.VISIBLE);
                    customVip.setVisibility(View.VISIBLE);
                }
                // The text is set even when the view is hidden.
                customVipPrice.setText("¥" + jsonObject.getString("pricevip"));
            }
            if (jsonObject.has("img")) {
                String imgUrl = jsonObject.getString("img");
                Log.i("youtu", imgUrl);
                Glide.with(context).load(imgUrl).apply(options).into(ivCustom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Any status not listed leaves the progress bar and status icon as they are.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }
    }

    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener= new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            // Only the number of users is passed on, so three acknowledging users give a count of
            // 3.
            onAckUserUpdate(userList.size());
        }
    };

    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);

    }
    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        // Registration happens only when the status is SUCCESS.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    /**
     * Empty hook that receives the acknowledgement count. A subclass can override it to display
     * that count.
     */
    public void onAckUserUpdate(int count){
    }
    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }
    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

}
