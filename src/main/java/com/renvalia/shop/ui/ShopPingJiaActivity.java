/*
 * Shows a rating screen that collects star scores and comment text for a single technician or for
 * each item of an order, then posts them to the server. onCreate reads the intent: for "tech" it
 * takes the store name; otherwise it parses a JSON extra into list. init then builds either one
 * technician row or one inflated row per item, each with five star images whose taps set a score.
 * The submit button checks that every required score is non-zero, shows the loading dialog and
 * runs jsPostData or goodsPostData on a new thread. Those methods set errorMsg and send a result
 * code to mHandler, which dismisses the dialog, shows the text, and then either closes the screen
 * or starts a re-login and a resend.
 */
package com.renvalia.shop.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the fifteen shop star images and the submit button share one
 * onClick switch, while the per-row stars built in init get their own anonymous listeners.
 */
public class ShopPingJiaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Three rows of five star images, one row per shop rating; the onN helpers repaint a whole
     * row, and onClick stores the row's value in shopScore1, shopScore2 or shopScore3
     * respectively.
     */
    private ImageView des1, des2, des3, des4, des5,
            td1, td2, td3, td4, td5,
            zl1, zl2, zl3, zl4, zl5;
    /**
     * type picks the tech or goods path; errorMsg is written by the posting threads before they
     * send a message and is read by mHandler; goodsInfo is built on the UI thread before the post
     * thread starts and stays in place for a resend.
     */
    private String type, errorMsg, orderNo, storeName, goodsInfo;
    /**
     * Every score is 0 until a star is tapped, and submit treats 0 as not rated; tapped values are
     * 1 to 5. goodsScores has one slot per entry in list, so it can only be sized after list is
     * filled.
     */
    private int shopScore1, shopScore2, shopScore3, goodsScores[], jsScore;
    private Button sure;
    private TextView tv_storeName;
    /**
     * In the tech path this is the single row's text box; in the goods path it is reassigned for
     * every row and ends up as the last row's box, so per-item text is read through itemEdits
     * instead.
     */
    private EditText edit;//输入评论内容框
    /**
     * edits and itemEdits are index-aligned with list: slot i holds row i's text at submit time
     * and row i's text box.
     */
    private String[] edits;
    private List<EditText> itemEdits;
    private LoadingDialog dialog;
    /**
     * One map of string fields per ordered item, copied from the JSON extra; it stays empty in the
     * tech path.
     */
    private List<Map<String, String>> list;


    /**
     * Receives result codes from the posting threads: 1 for success, 2 for a failure whose text is
     * shown, 300 or 301 when the server asks for a login, and 16, which triggers a resend.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: the server's message is shown and the screen closes.
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    setErrorTxt(errorMsg);
                    finish();
                    break;
                // Failure: the message is shown, but the screen stays open with all chosen scores
                // kept, so the user can press submit again.
                case 2:
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    setErrorTxt(errorMsg);
                    break;
                // Code 300 comes from jsPostData when the server answers "002". The login data is
                // posted again; when it answers 16 (logged in), the technician review is resent on
                // a new thread. A failed login (17) sends nothing.
                case 300://重新登录后再次提交技师评论信息
                    // The loading dialog is not dismissed here; it stays up until a later 1 or 2
                    // reaches this handler.
                    LoginPostData.rePostData(ShopPingJiaActivity.this, mHandler);
                    break;
                // This is the goods counterpart of 300: goodsPostData answered "002". After the
                // login, the goods review is resent with the goodsInfo string already built when
                // the user first submitted.
                case 301:
                    LoginPostData.rePostData(ShopPingJiaActivity.this, mHandler);
                    break;
                // The resend is chosen from type, not from whether 300 or 301 led here; it runs on
                // a new thread because the post waits for the server's reply.
                case 16:
                    if ("tech".equals(type)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                jsPostData();
                            }
                        }).start();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                goodsPostData();
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pingjia);
        // Must run first: it creates list and the dialog and reads type. With list still null,
        // doJsonObject's add would throw into its catch, and init would then fail on list.size().
        findViewById();

        // Any type other than "tech", including a missing one, is parsed as an order; only the
        // tech path reads storeName straight from the intent.
        if (!"tech".equals(getIntent().getStringExtra("type"))) {
            doJsonObject();
        } else {
            storeName = getIntent().getStringExtra("storeName");
        }
        // init sizes goodsScores and edits from list, so it has to follow the parse.
        init();

        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 解析intent传递过来的json参数
     */
    private void doJsonObject() {
        // The extra holds an object with orderNo, storeName and a goodsInfo array; each array
        // element must carry all seven fields read below.
        String jsonObject = getIntent().getStringExtra("jsonObject");

        try {
            JSONObject reObject = new JSONObject(jsonObject);
            orderNo = reObject.getString("orderNo");
            storeName = reObject.getString("storeName");
            JSONArray reArray = reObject.getJSONArray("goodsInfo");
            for (int i = 0; i < reArray.length(); i++) {
                JSONObject object = reArray.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("storeId", object.getString("storeId"));
                map.put("goodsImage", object.getString("goodsImage"));
                map.put("goodsType", object.getString("goodsType"));
                map.put("goodsName", object.getString("goodsName"));
                map.put("goodsPrice", object.getString("goodsPrice"));
                map.put("number", object.getString("number"));
                map.put("goodsId", object.getString("goodsId"));
                // A map is added only after all seven fields were read, so list never holds a
                // partial item.
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides looking up views, it creates the dialog, reads type, creates an empty list, and
     * routes all fifteen shop stars and the submit button to onClick.
     */
    private void findViewById() {
        dialog = new LoadingDialog(this);
        tv_storeName = (TextView) findViewById(R.id.store_name);

        des1 = (ImageView) findViewById(R.id.describe_1);
        des2 = (ImageView) findViewById(R.id.describe_2);
        des3 = (ImageView) findViewById(R.id.describe_3);
        des4 = (ImageView) findViewById(R.id.describe_4);
        des5 = (ImageView) findViewById(R.id.describe_5);
        td1 = (ImageView) findViewById(R.id.td_1);
        td2 = (ImageView) findViewById(R.id.td_2);
        td3 = (ImageView) findViewById(R.id.td_3);
        td4 = (ImageView) findViewById(R.id.td_4);
        td5 = (ImageView) findViewById(R.id.td_5);
        zl1 = (ImageView) findViewById(R.id.zl_1);
        zl2 = (ImageView) findViewById(R.id.zl_2);
        zl3 = (ImageView) findViewById(R.id.zl_3);
        zl4 = (ImageView) findViewById(R.id.zl_4);
        zl5 = (ImageView) findViewById(R.id.zl_5);
        sure = (Button) findViewById(R.id.button);
        // type is read once here, while onClick reads the same extra again, so validation and
        // posting follow the same path as init.
        type = getIntent().getStringExtra("type");
        list = new ArrayList<>();
        des1.setOnClickListener(this);
        des2.setOnClickListener(this);
        des3.setOnClickListener(this);
        des4.setOnClickListener(this);
        des5.setOnClickListener(this);
        td1.setOnClickListener(this);
        td2.setOnClickListener(this);
        td3.setOnClickListener(this);
        td4.setOnClickListener(this);
        td5.setOnClickListener(this);
        zl1.setOnClickListener(this);
        zl2.setOnClickListener(this);
        zl3.setOnClickListener(this);
        zl4.setOnClickListener(this);
        zl5.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each star id sets both the picture and the matching shop score. Tapping a lower star
        // after a higher one lowers the score, because each helper repaints all five images.
        switch (v.getId()) {
            case R.id.describe_1:
                onOne(des1, des2, des3, des4, des5);
                shopScore1 = 1;
                break;
            case R.id.describe_2:
                onTwo(des1, des2, des3, des4, des5);
                shopScore1 = 2;
                break;
            case R.id.describe_3:
                onThree(des1, des2, des3, des4, des5);
                shopScore1 = 3;
                break;
            case R.id.describe_4:
                onFour(des1, des2, des3, des4, des5);
                shopScore1 = 4;
                break;
            case R.id.describe_5:
                onFive(des1, des2, des3, des4, des5);
                shopScore1 = 5;
                break;
            case R.id.td_1:
                onOne(td1, td2, td3, td4, td5);
                shopScore2 = 1;
                break;
            case R.id.td_2:
                onTwo(td1, td2, td3, td4, td5);
                shopScore2 = 2;
                break;
            case R.id.td_3:
                onThree(td1, td2, td3, td4, td5);
                shopScore2 = 3;
                break;
            case R.id.td_4:
                onFour(td1, td2, td3, td4, td5);
                shopScore2 = 4;
                break;
            case R.id.td_5:
                onFive(td1, td2, td3, td4, td5);
                shopScore2 = 5;
                break;
            case R.id.zl_1:
                onOne(zl1, zl2, zl3, zl4, zl5);
                shopScore3 = 1;
                break;
            case R.id.zl_2:
                onTwo(zl1, zl2, zl3, zl4, zl5);
                shopScore3 = 2;
                break;
            case R.id.zl_3:
                onThree(zl1, zl2, zl3, zl4, zl5);
                shopScore3 = 3;
                break;
            case R.id.zl_4:
                onFour(zl1, zl2, zl3, zl4, zl5);
                shopScore3 = 4;
                break;
            case R.id.zl_5:
                onFive(zl1, zl2, zl3, zl4, zl5);
                shopScore3 = 5;
                break;
            case R.id.button:

                // Validation runs in a fixed order and stops at the first gap, so only one message
                // is shown: the item or technician checks come first, then the three shop scores.
                if (!"tech".equals(getIntent().getStringExtra("type"))) {
                    for (int i = 0; i < list.size(); i++) {
                        // For example, with two items where only the first was rated, goodsScores
                        // is {4, 0}, and the loop stops at index 1 with the message.
                        if (goodsScores[i] == 0) {
                            errorMsg = "请先对所有商品进行评价";
                            setErrorTxt(errorMsg);
                            return;
                        }
                    }
                } else {
                    if(jsScore==0){
                        errorMsg = "请先对技师进行打分";
                        setErrorTxt(errorMsg);
                        break;
                    }
                    // Only the technician text is required; goods rows may be submitted with empty
                    // text.
                    if("".equals(edit.getText().toString())){
                        errorMsg = "请填写评价内容";
                        setErrorTxt(errorMsg);
                        break;
                    }
                }

                if (shopScore1 == 0) {
                    errorMsg = "请先对店铺描述进行打分";
                    setErrorTxt(errorMsg);
                    break;
                }
                if (shopScore2 == 0) {
                    errorMsg = "请先对服务态度进行打分";
                    setErrorTxt(errorMsg);
                    break;
                }
                if (shopScore3 == 0) {
                    errorMsg = "请先对服务质量进行打分";
                    setErrorTxt(errorMsg);
                    break;
                }

                //技师评价
                if ("tech".equals(getIntent().getStringExtra("type"))) {
                    // The dialog is shown before the thread starts so it covers the whole request;
                    // mHandler dismisses it.
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            jsPostData();
                        }
                    }).start();
                } else if ("goods".equals(getIntent().getStringExtra("type"))) {//商品评价
                    // Reset before building so that a second submit after a failure does not
                    // append to the previous string.
                    goodsInfo = "";
                    for (int i = 0; i < list.size(); i++) {
                        // Each item takes the text of the EditText in its own row.
                        edits[i] = itemEdits.get(i).getText().toString();
                        //拼装商品评价字符串
                        if (edits.length == 0) {
                            goodsInfo += list.get(i).get("goodsId") + "|" + goodsScores[i] + "|@";
                        } else {
                            // Each item adds goodsId|score|text@. For example, ids 11 and 12
                            // scored 5 and 3, with texts "good" and empty, give
                            // "11|5|good@12|3|@".
                            goodsInfo += list.get(i).get("goodsId") + "|" + goodsScores[i] + "|" + edits[i] + "@";
                        }
                    }
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            goodsPostData();
                        }
                    }).start();
                }
                break;
        }
    }

    private void init() {
        // In the tech path list is empty, so both arrays have length 0.
        goodsScores = new int[list.size()];
        edits = new String[list.size()];
        itemEdits = new ArrayList<>();
        // All inflated rows are appended to this container in list order, which keeps row i tied
        // to index i.
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_add_view);
        tv_storeName.setText(storeName);
        if ("tech".equals(type)) {
            getLayoutInflater();
            // The technician row reuses the goods star ids but keeps its score in jsScore.
            View view = LayoutInflater.from(this).inflate(R.layout.activity_tech_pingjia_item, null);
            final ImageView g1, g2, g3, g4, g5;
            ImageView image;
            TextView name;
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            edit = (EditText) view.findViewById(R.id.edit);
            g1 = (ImageView) view.findViewById(R.id.goods_grade1);
            g2 = (ImageView) view.findViewById(R.id.goods_grade2);
            g3 = (ImageView) view.findViewById(R.id.goods_grade3);
            g4 = (ImageView) view.findViewById(R.id.goods_grade4);
            g5 = (ImageView) view.findViewById(R.id.goods_grade5);
            // A null or empty image extra goes straight to the placeholder; the empty check works
            // on null because "".equals(null) is false.
            if (!"".equals(getIntent().getStringExtra("image")) && getIntent().getStringExtra("image") != null) {
                String urlImage = getIntent().getStringExtra("image");
                try {
                    // The URL folder is the part of the name before the first underscore, so
                    // "abc_1.jpg" loads .../goods/abc/abc_1.jpg. A name with no underscore makes
                    // substring(0, -1) throw, and the catch then shows the placeholder.
                    Glide.with(this)
                            .load("http://www.mall.example/app/im/shop/store/goods/"
                                    + urlImage.substring(0, urlImage.indexOf("_")) + "/" + urlImage)
                            .centerCrop()
                            .placeholder(R.drawable.shop_image2)
                            .into(image);
                } catch (Exception e) {
                    image.setImageResource(R.drawable.shop_image2);
                }
            } else {
                image.setImageResource(R.drawable.shop_image2);
            }
            name.setText(getIntent().getStringExtra("jsname"));
            // Each star listener repaints the five technician stars and stores its value; a later
            // tap replaces an earlier one.
            g1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOne(g1, g2, g3, g4, g5);
                    jsScore = 1;
                }
            });
            g2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTwo(g1, g2, g3, g4, g5);
                    jsScore = 2;
                }
            });
            g3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onThree(g1, g2, g3, g4, g5);
                    jsScore = 3;
                }
            });
            g4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFour(g1, g2, g3, g4, g5);
                    jsScore = 4;
                }
            });
            g5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFive(g1, g2, g3, g4, g5);
                    jsScore = 5;
                }
            });
            linearLayout.addView(view);
        } else if ("goods".equals(type)) {
            //跟据不同的商品类型设置图标
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // The img src in the item names below is a drawable resource id written as
                    // decimal text; it is parsed back to an int and loaded from resources.
                    int id = Integer.parseInt(source);
                    Drawable drawable = getResources().getDrawable(id);
                    // The bounds are 5 pixels wider and taller than the drawable's own size; for
                    // example, a 40x40 icon is drawn at 45x45.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5,
                            drawable.getIntrinsicHeight() + 5);
                    return drawable;
                }
            };

            for (int i = 0; i < list.size(); i++) {
                getLayoutInflater();
                View view = LayoutInflater.from(this).inflate(R.layout.activity_shop_pingjia_item, null);

                final ImageView g1, g2, g3, g4, g5;
                ImageView goodsImage;
                TextView name, price, number;
                goodsImage = (ImageView) view.findViewById(R.id.item_image);
                name = (TextView) view.findViewById(R.id.item_name);
                price = (TextView) view.findViewById(R.id.item_price);
                number = (TextView) view.findViewById(R.id.item_number);
                // edit is reassigned for every row, while itemEdits keeps each row's box at index
                // i for the submit loop.
                edit = (EditText) view.findViewById(R.id.item_edit);
                itemEdits.add(edit);
                g1 = (ImageView) view.findViewById(R.id.goods_grade1);
                g2 = (ImageView) view.findViewById(R.id.goods_grade2);
                g3 = (ImageView) view.findViewById(R.id.goods_grade3);
                g4 = (ImageView) view.findViewById(R.id.goods_grade4);
                g5 = (ImageView) view.findViewById(R.id.goods_grade5);
                // j is a final copy of i, so each row's listeners write only to their own
                // goodsScores slot.
                final int j = i;
                if (!"".equals(list.get(i).get("goodsImage")) && list.get(i).get("goodsImage") != null) {
                    String urlImage = list.get(i).get("goodsImage");
                    try {
                        Glide.with(this)
                                .load("http://www.mall.example/app/im/shop/store/goods/"
                                        + urlImage.substring(0, urlImage.indexOf("_")) + "/" + urlImage)
                                .centerCrop()
                                .placeholder(R.drawable.shop_image2)
                                .into(goodsImage);
                    } catch (Exception e) {
                        goodsImage.setImageResource(R.drawable.shop_image2);
                    }
                } else {
                    goodsImage.setImageResource(R.drawable.shop_image2);
                }
                // goodsType 1219 and 1057 each get their own icon before the name; any other
                // value, including a missing one, gets the third icon.
                if ("1219".equals(list.get(i).get("goodsType"))) {
                    name.setText(Html.fromHtml("<img src=\"2130838922\">  " +
                            list.get(i).get("goodsName"), imageGetter, null));
                } else if ("1057".equals(list.get(i).get("goodsType"))) {
                    name.setText(Html.fromHtml("<img src=\"2130838921\">  " +
                            list.get(i).get("goodsName"), imageGetter, null));
                } else {
                    name.setText(Html.fromHtml("<img src=\"2130838920\">  " +
                            list.get(i).get("goodsName"), imageGetter, null));
                }
                // Price and count are shown exactly as the strings received in the JSON, with no
                // number formatting.
                price.setText("￥" + list.get(i).get("goodsPrice") + "元");
                number.setText("x" + list.get(i).get("number"));
                g1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onOne(g1, g2, g3, g4, g5);
                        goodsScores[j] = 1;
                    }
                });
                g2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTwo(g1, g2, g3, g4, g5);
                        goodsScores[j] = 2;
                    }
                });
                g3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onThree(g1, g2, g3, g4, g5);
                        goodsScores[j] = 3;
                    }
                });
                g4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onFour(g1, g2, g3, g4, g5);
                        goodsScores[j] = 4;
                    }
                });
                g5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onFive(g1, g2, g3, g4, g5);
                        goodsScores[j] = 5;
                    }
                });
                linearLayout.addView(view);
            }
        }
    }



    //评论技师POST提交
    private void jsPostData() {
        // Runs on a worker thread and ends by sending one message to mHandler; where the handler
        // needs text, errorMsg is set before the send.
        Message msg = new Message();
        String url = C.addJishiEvaluate;
        List<NameValuePair> params = new ArrayList<>();

        // wxId is the intent's "id" extra; the three credit fields carry shopScore1 to shopScore3
        // as decimal strings.
        params.add(new BasicNameValuePair("wxId", getIntent().getStringExtra("id")));
        params.add(new BasicNameValuePair("score", jsScore + ""));
        params.add(new BasicNameValuePair("message", edit.getText().toString()));
        params.add(new BasicNameValuePair("desccredit", shopScore1 + ""));
        params.add(new BasicNameValuePair("servicecredit", shopScore2 + ""));
        params.add(new BasicNameValuePair("deliverycredit", shopScore3 + ""));

        try {
            String reStr = HttpHelper.postJsonData(this, url, params, false,
                    getResources().getInteger(R.integer.http_post_time));
            // Codes are compared as strings: "000" means success, "002" means a login is needed,
            // and anything else is a failure whose text comes from message. A code sent as a JSON
            // number does not equal "000" and falls to the failure branch.
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.get("code"))) {
                errorMsg = reObject.getString("message");
                msg.what = 1;
            } else if ("002".equals(reObject.get("code"))) {
                msg.what = 300;
            } else {
                errorMsg = reObject.getString("message");
                msg.what = 2;
            }
        } catch (Exception e) {
            errorMsg = "评价失败，请稍候重试";
            msg.what = 2;
            e.printStackTrace();
        }
        mHandler.sendMessage(msg);
    }

    //评论商品或服务POST提交
    private void goodsPostData() {
        Message msg = new Message();
        String url = C.addGoodsEvaluate;
        List<NameValuePair> params = new ArrayList<>();

        // Sends the orderNo parsed in onCreate and the goodsInfo built at submit; the shop scores
        // go under the same keys as in jsPostData.
        params.add(new BasicNameValuePair("orderNo", orderNo));
        params.add(new BasicNameValuePair("goodsInfo", goodsInfo));
        params.add(new BasicNameValuePair("desccredit", shopScore1 + ""));
        params.add(new BasicNameValuePair("servicecredit", shopScore2 + ""));
        params.add(new BasicNameValuePair("deliverycredit", shopScore3 + ""));

        try {
            String reStr = HttpHelper.postJsonData(this, url, params, false,
                    getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.get("code"))) {
                errorMsg = reObject.getString("message");
                msg.what = 1;
            } else if ("002".equals(reObject.get("code"))) {
                msg.what = 301;
            } else {
                errorMsg = reObject.getString("message");
                msg.what = 2;
            }
        } catch (Exception e) {
            errorMsg = "评价失败，请稍候重试";
            msg.what = 2;
            e.printStackTrace();
        }
        mHandler.sendMessage(msg);
    }



    /**
     * ************************************************
     * 图标切换
     * ************************************************
     */

    private void onOne(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        // Each helper fills the first N stars with star2 and sets the rest to star1, so the row
        // shows exactly the chosen score whatever was shown before.
        one.setImageResource(R.drawable.star2);
        two.setImageResource(R.drawable.star1);
        three.setImageResource(R.drawable.star1);
        four.setImageResource(R.drawable.star1);
        five.setImageResource(R.drawable.star1);
    }

    private void onTwo(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        one.setImageResource(R.drawable.star2);
        two.setImageResource(R.drawable.star2);
        three.setImageResource(R.drawable.star1);
        four.setImageResource(R.drawable.star1);
        five.setImageResource(R.drawable.star1);
    }

    private void onThree(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        one.setImageResource(R.drawable.star2);
        two.setImageResource(R.drawable.star2);
        three.setImageResource(R.drawable.star2);
        four.setImageResource(R.drawable.star1);
        five.setImageResource(R.drawable.star1);
    }

    private void onFour(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        one.setImageResource(R.drawable.star2);
        two.setImageResource(R.drawable.star2);
        three.setImageResource(R.drawable.star2);
        four.setImageResource(R.drawable.star2);
        five.setImageResource(R.drawable.star1);
    }

    private void onFive(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        one.setImageResource(R.drawable.star2);
        two.setImageResource(R.drawable.star2);
        three.setImageResource(R.drawable.star2);
        four.setImageResource(R.drawable.star2);
        five.setImageResource(R.drawable.star2);
    }

    /**
     * Used both for local validation text and for messages returned by the server.
     */
    private void setErrorTxt(String errorStr) {
        MyToast.t(ShopPingJiaActivity.this, errorStr);
    }
}
