/*
 * Pages one travel order's ticket codes in a ViewPager, building each page's view fresh in
 * instantiateItem from the matching OrderTravelCodeItem. The item's goods-belong and code-type
 * strings pick one of three layouts: a web page loaded from the code plus the text after its first
 * '=', an image loaded from the code as a URL, or the code text plus a QR bitmap. QR bitmaps come
 * from setQrImage on an IO thread and are stored back on the item, so later page rebuilds reuse
 * them. Long-pressing the code text copies it without spaces to the clipboard.
 */
package com.renvalia.shop.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvalia.R;
import com.renvalia.main.BaseWebView;
import com.renvalia.publics.DES;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.shop.entity.OrderTravelCodeItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;
import java.util.List;

public class OrderTravelCodeAdapter extends PagerAdapter {
    /**
     * Backs both the page count and each page's content; QR bitmaps are written back into these
     * items.
     */
    private List<OrderTravelCodeItem> items;
    private Context mContext;
    /**
     * Reassigned on every instantiateItem to the code text view's own params, so it only ever
     * refers to the page built most recently.
     */
    private LinearLayout.LayoutParams layoutParams;

    public OrderTravelCodeAdapter(List<OrderTravelCodeItem> items, Context mContext) {
        this.items = items;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity check
        // matches them.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and rebuild all pages after
        // notifyDataSetChanged, so changed items are fully re-rendered.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {

        View itemView = View.inflate(mContext, R.layout.item_order_travel_code_item, null);
        ImageView iv_consume_code = itemView.findViewById(R.id.iv_consume_code);
        BaseWebView webView = itemView.findViewById(R.id.iv_consume_wv);
        TextView tv_consume_code = itemView.findViewById(R.id.tv_consume_code);
        ImageView ivConsumeCodeState = itemView.findViewById(R.id.iv_consume_code_state);
        layoutParams = (LinearLayout.LayoutParams) tv_consume_code.getLayoutParams();
        try {
            // A missing or unreadable font asset is ignored and the text keeps its default
            // typeface.
            tv_consume_code.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AkzidenzGrotesk-MediumCond.otf"));
        } catch (Exception e) {

        }
        String code = items.get(position).getCode();
        // Groups the code in threes by appending a space after each full run of three characters:
        // "ABCDEFG" becomes "ABC DEF G" and "ABCDEF" becomes "ABC DEF " with a trailing space; an
        // empty or null code is shown as is.
        tv_consume_code.setText(!TextUtils.isEmpty(code) ? code.replaceAll("(.{3})", "$1 ") : code);
        tv_consume_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads the displayed text and strips the grouping spaces; in the web branch the
                // displayed text is only the part after '=', so that is what gets copied.
                String text = tv_consume_code.getText().toString().replace(" ", "");
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("", text));
                }
                MyToast.center("取票码 已复制到剪贴板");

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        //如果返回值为-1代表不需要显示已支付,和已取票icon
        if (items.get(position).getBgImg() == -1) {
            // A bgImg of -1 hides the status icon; any other value is used as a drawable resource
            // id.
            ivConsumeCodeState.setVisibility(View.GONE);
        } else {
            ivConsumeCodeState.setVisibility(View.VISIBLE);
            ivConsumeCodeState.setBackgroundResource(items.get(position).getBgImg());

        }


        /**
         * 根据订单属于或者取票方式判断
         */
        if (!"0".equals(items.get(position).getGoodsBelong()) && (!"0".equals(items.get(position).getCodeType()) || !"1".equals(items.get(position).getGoodsBelong()))) {
            /**
             * 显示取票码和webview
             */
            if ("1".equals(items.get(position).getCodeType()) || "2".equals(items.get(position).getCodeType())) {
                // Reached when goodsBelong is not "0" and the item is not the pair goodsBelong "1"
                // with codeType "0"; codeType "1" or "2" here means the code is a URL shown in a
                // web view, with its value after '=' as text.
                tv_consume_code.setVisibility(View.VISIBLE);
                iv_consume_code.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                try {
                    // Takes the text between the first and second '=': a code ending
                    // "?code=123456" shows as "123 456 "; a code with no '=' throws, and the catch
                    // hides the text view.
                    String codeStr = items.get(position).getCode().split("=")[1];
                    tv_consume_code.setText(!TextUtils.isEmpty(codeStr) ? codeStr.replaceAll("(.{3})", "$1 ") : codeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_consume_code.setVisibility(View.GONE);
                }

                // The full code is loaded as the page address even when the text extraction
                // failed.
                webView.loadUrl(items.get(position).getCode());
                // A top margin of 10 dp, converted to pixels, spaces the text below the web view;
                // re-assigning the params requests a new layout with that margin.
                layoutParams.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
                tv_consume_code.setLayoutParams(layoutParams);

            } else {
                // Any other codeType in this branch treats the code as an image URL for Glide and
                // hides the text.
                tv_consume_code.setVisibility(View.GONE);
                iv_consume_code.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                Glide.with(mContext).load(items.get(position).getCode()).into(iv_consume_code);
            }


        } else {
            /**
             * 显示取票码 和二维码
             */
            iv_consume_code.setVisibility(View.VISIBLE);
            // Reached when goodsBelong is "0", or when goodsBelong is "1" and codeType is "0":
            // both the code text and a QR image are shown.
            tv_consume_code.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            String param = "storeId=" + items.get(position).getStoreId() + "&ticketSn=" + items.get(position).getCode();
            try {
                String encryption;
                // For goodsBelong "0" the QR holds an authentication prefix plus the DES-encoded
                // storeId and ticketSn query; for goodsBelong "1" it holds the raw code.
                if ("0".equals(items.get(position).getGoodsBelong())) {
                    encryption = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&" + DES.encode(param);
                } else {
                    encryption = items.get(position).getCode();
                }
                // The bitmap cached on the item skips regeneration when the page is rebuilt, for
                // example after POSITION_NONE forces a redraw.
                if (items.get(position).getBitmap() == null) {
                    Observable.just(encryption).map(new Function<String, Bitmap>() {
                        @Override
                        public Bitmap apply(String s) throws Exception {

                            // The QR side is 190 dp in pixels; generation runs on the IO scheduler
                            // and the result is delivered on the main thread, where Glide touches
                            // the view. A null return from setQrImage is rejected by RxJava 2 and
                            // reaches the error consumer instead.
                            return setQrImage(encryption, Tools.dp2px(mContext, 190));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    Glide.with(OrderTravelCodeAdapter.this.mContext).load(bitmap).into(iv_consume_code);
                                    // Caching happens after display, so a rebuild started before
                                    // this callback generates the bitmap again.
                                    items.get(position).setBitmap(bitmap);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });

                } else {
                    Glide.with(mContext).load(items.get(position).getBitmap()).into(iv_consume_code);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            layoutParams.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
            tv_consume_code.setLayoutParams(layoutParams);

        }
        // The page must be in the container before it is returned as the key.
        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {
        // Removes the view returned from instantiateItem; nothing else is released, and any cached
        // bitmap stays on its item.
        viewGroup.removeView((View) o);
    }

    /**
     * Returns a qrWidth by qrWidth opaque black-and-white bitmap of the content encoded as UTF-8,
     * or null if encoding fails.
     */
    private Bitmap setQrImage(String content, int qrWidth) {
        // 把输入的文本转为二维码
        try {
            KLog.i(content + "--");
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A zero margin drops the blank border, so the modules fill the whole bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrWidth, hints);
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {

                        // Pixels are stored row by row: with qrWidth 3, the module at x 2, y 1
                        // goes to index 5.
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {

                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
