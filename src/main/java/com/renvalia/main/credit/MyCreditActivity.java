/*
 * Shows the user's credit page: a score gauge with ranking and next-reward text, a horizontal list
 * of claimable prizes and a horizontal list of achievements. Each onStart loads achievements
 * first, and the credit request starts only after that request has answered, whether it succeeded
 * or failed. Prize taps pass state and type checks. An oil-money prize posts an order and, on
 * success, marks its row as claimed and opens CreditSuccessDialog. Two shared-preference flags
 * decide whether onCreate shows the first-visit guide and the one-time oil-money dialog.
 */
package com.renvalia.main.credit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.MyRewardActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.adapter.AchievementAdapter;
import com.renvalia.main.adapter.CreditAdapter;
import com.renvalia.main.credit.achievements.AchievementDetailActivity;
import com.renvalia.main.credit.achievements.MyAchievementsActivity;
import com.renvalia.main.entity.AchieveResult;
import com.renvalia.main.entity.CreditInfoEntity;
import com.renvalia.main.entity.PrizeinfoEntity;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.CreditMainView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 我的信用页面
 */


public class MyCreditActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout common_title_back;
    TextView common_title_txt;
    TextView tv_more_activites;
    TextView tv_increase;
    LinearLayout ll_view;
    ImageView common_right_iv;
    LinearLayout common_right_iv_ll;
    RecyclerView recycler_achievement;
    RecyclerView recycler_credit;
    LinearLayout card_achieve;
    LinearLayout card_credit;
    TextView tv_achieve_title;
    TextView tv_credit_title;
    RelativeLayout re_top;
    LinearLayout ll_credit_main_empty;
    CreditMainView credit_view;
    private List<DifficultyLevelBean> list_achievement = new ArrayList<DifficultyLevelBean>();
    private List<PrizeinfoEntity> list_credit = new ArrayList<PrizeinfoEntity>();
    private AchievementAdapter achievementAdapter;
    private CreditAdapter creditAdapter;
    private CreditSuccessDialog successDialog;
    /**
     * Raw credit score string from the last credit response. It is null until that response
     * arrives and is passed on unchanged to WelfareActActivity.
     */
    private String my_credit_point;
    /**
     * Fixed total that is handed to the credit view together with the score.
     */
    private final int total_point = 730;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        common_title_txt.setText("星程信用");
        initState();
        initViews();
        initEvent();
        // Until the guide has stored CREDIT_HOME_TAG as "true", the guide is shown and the oil
        // dialog waits for its last step. Later visits show the oil dialog only while its flag is
        // still 0.
        if (!"true".equals(MySharedData.sharedata_ReadString(mContext, "CREDIT_HOME_TAG"))) {
            yindao();
        } else {
            if (MySharedData.sharedata_ReadInt(this, "dialog_oil_gold_mycredit") == 0) {
                oilDialog();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen reloads the achievements and,
        // through the chain, the credit info.
        getAchieve();
    }

    private void initViews() {
        // The top bar is pushed down by the status bar height. This happens only when re_top has
        // RelativeLayout parameters.
        int statusBarHeight = Tools.getStatusBarHeight(mContext);
        ViewGroup.LayoutParams layoutParams = re_top.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.setMargins(0, statusBarHeight, 0, 0);
        }

        common_right_iv_ll.setVisibility(View.VISIBLE);
        common_right_iv.setImageResource(R.drawable.wenhao_white);

        achievementAdapter = new AchievementAdapter(list_achievement);
        recycler_achievement.setNestedScrollingEnabled(false);
        recycler_achievement.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_achievement.setAdapter(achievementAdapter);


        creditAdapter = new CreditAdapter(list_credit);
        recycler_credit.setNestedScrollingEnabled(false);
        recycler_credit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_credit.setAdapter(creditAdapter);

        // Tapping the score area of the gauge records a statistics point and opens
        // CreditInfoActivity.
        credit_view.setOnMainViewListener(new CreditMainView.OnMainViewListener() {
            @Override
            public void onPointClick() {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10283");
                startActivity(new Intent(MyCreditActivity.this, CreditInfoActivity.class));
            }
        });

        achievementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击成就
                jumpToAchievementDetail(position);
            }
        });


    }


    private void initEvent() {
        getContentResolver();

        tv_more_activites.setOnClickListener(this);
        common_title_back.setOnClickListener(this);
        tv_increase.setOnClickListener(this);
        common_right_iv_ll.setOnClickListener(this);
        card_achieve.setOnClickListener(this);

        creditAdapter.setListener(new CreditAdapter.OnWelfareItemListener() {
            @Override
            public void onSubmitBtnClick(PrizeinfoEntity prizeinfoEntity, int position) {
                // Only state "1" can be claimed. getOilPrizeOrder sets a claimed oil prize to "2",
                // so a second tap on it does nothing here.
                if (!"1".equals(prizeinfoEntity.getState())) {
                    //不可领取
                    return;
                }

                String prizeType = prizeinfoEntity.getPrizeType();
                // Types 1 and 2 both open the prize URL as a web page. Type 3 and any other value
                // do nothing, and only type 4 sends a request.
                if ("1".equals(prizeType)) {
                    //跳转h5
                    String url = prizeinfoEntity.getUrl();
                    JumpToPageH5.jump2Normal(mContext, url);
                } else if ("2".equals(prizeType)) {
                    String url = prizeinfoEntity.getUrl();
                    JumpToPageH5.jump2Normal(mContext, url);
                } else if ("3".equals(prizeType)) {
                    //不处理
                } else if ("4".equals(prizeType)) {
                    //发送加油金
                    getOilPrizeOrder(prizeinfoEntity, position);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Returns early when C.antiShake.check returns true for this view id, so the switch runs
        // only for clicks it lets through.
        if (C.antiShake.check(Integer.valueOf(v.getId()))) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.common_title_back://返回
                onBackPressed();
                break;
            case R.id.common_right_iv_ll:
                JumpToPageH5.jump2Normal(this, C.web_credit_info);
                break;
            case R.id.tv_more_activites://更多活动
                intent.setClass(this, WelfareActActivity.class);
                // my_credit_point may still be null if the credit response has not come back yet.
                intent.putExtra("credit_point", my_credit_point);
                startActivity(intent);
                break;
            case R.id.tv_increase://如何提升分数
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10285");
                intent.setClass(this, CreditInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.card_achieve://我的成就

                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10284");
                intent.setClass(this, MyAchievementsActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * 获取我的信用
     */
    private void getCreditInfo() {
        // The layout margin is set before the request, using the gauge height as measured at this
        // moment.
        initCreditMainView();
        String url = C.creditInfo;
        String cardid = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> hs = new HashMap<>();
        hs.put("userId", cardid);

        Type typeofResponse = new TypeToken<LzyResponse<CreditInfoEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(typeofResponse, this, url, hs, true, new ObserverCallback<CreditInfoEntity>() {

            @Override
            public void onSuccess(CreditInfoEntity result) throws Exception {
                if (result != null) {
                    // The prize list from the response replaces the adapter data, and an empty
                    // list switches the card to its empty state.
                    creditAdapter.setNewData(result.getPrizeManages());
                    boolean flag = creditAdapter.getData().size() == 0;
                    setCreditInfoError(flag);

                    my_credit_point = result.getCreditScore();
                    // A negative score is clamped to 0 before drawing, so "-5" is shown as 0.
                    int creditScore = ParseUtil.parseInt(result.getCreditScore());
                    if (creditScore < 0) {
                        creditScore = 0;
                    }
                    String paiming = null;
                    if (!TextUtils.isEmpty(result.getGrowRanking())) {
                        // growRanking is read as a fraction. For "0.1234", times 100 gives 12.34,
                        // cut down to one decimal as "12.3", then passed through subZeroAndDot and
                        // shown with a percent sign. An empty value leaves paiming null.
                        String ranking = new BigDecimal(result.getGrowRanking())
                                .multiply(new BigDecimal(100)).setScale(1, BigDecimal.ROUND_DOWN).toString();
                        paiming = "车主排行前" + ClearMoreZeroUtil.subZeroAndDot(ranking) + "%";
                    }
                    // This runs after setCreditInfoError(false) has made tv_increase visible, so a
                    // limit of 0 hides it again. Any other limit, even a negative one, keeps it
                    // shown and names the points still needed.
                    int limit = ParseUtil.parseInt(result.getCreditScoreLimit());
                    if (limit == 0) {
                        tv_credit_title.setText("恭喜你已解锁全部福利");
                        tv_increase.setVisibility(View.GONE);
                    } else {
                        tv_credit_title.setText("再提升" + limit + "信用分，即可解锁更多福利");
                        tv_increase.setVisibility(View.VISIBLE);
                    }
                    String point = "";
                    // A zero or negative limit drops the trailing prompt to go and improve the
                    // score.
                    if (limit <= 0) {
                        point = "距离领下个奖励还差" + limit + "分";
                    } else {
                        point = "距离领下个奖励还差" + limit + "分,\t去提升";
                    }
                    // An empty ranking from the view counts as not yet drawn, so that result goes
                    // through setData and later ones through updateData.
                    if (TextUtils.isEmpty(credit_view.getRanking())) {
                        credit_view.setData(creditScore, total_point, paiming, point);
                    } else {
                        credit_view.updateData(creditScore, total_point, paiming, point);
                    }
                } else {
                    setCreditInfoError(true);
                }
                // The credit card becomes visible whether or not data came back, and onError shows
                // it as well.
                card_credit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                card_credit.setVisibility(View.VISIBLE);
                setCreditInfoError(true);

            }

        });
    }

    /**
     * true shows the empty placeholder and hides the list, the title and both links. false
     * reverses each of those five views.
     */
    private void setCreditInfoError(boolean flag) {
        if (flag) {
            ll_credit_main_empty.setVisibility(View.VISIBLE);
            tv_more_activites.setVisibility(View.GONE);
            recycler_credit.setVisibility(View.GONE);
            tv_increase.setVisibility(View.GONE);
            tv_credit_title.setVisibility(View.GONE);
        } else {
            ll_credit_main_empty.setVisibility(View.GONE);
            tv_more_activites.setVisibility(View.VISIBLE);
            recycler_credit.setVisibility(View.VISIBLE);
            tv_increase.setVisibility(View.VISIBLE);
            tv_credit_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加油金弹窗
     */
    private void oilDialog() {
        // The flag is written before the dialog is shown, so it does not appear again while the
        // stored value stays 1.
        MySharedData.sharedata_WriteInt(this, "dialog_oil_gold_mycredit", 1);
        final Dialog dialog = new Dialog(mContext, R.style.RoundDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_oil_gold, null);
        TextView oil_gold_ok = inflate.findViewById(R.id.oil_gold_ok);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setContentView(inflate);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is 84% of the screen, so 1080 px gives 907 px, and the height wraps the
        // content. Neither back nor an outside touch closes the dialog, only its confirm button.
        p.width = (int) (widthPixels * 0.84);
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);
        dialog.show();
        oil_gold_ok.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 获取我的成就
     */
    private void getAchieve() {
        String url = C.achieve;
        String cardid = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> hs = new HashMap<>();
        hs.put("userId", cardid);

        Type typeofResponse = new TypeToken<LzyResponse<AchieveResult>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(typeofResponse, this, url, hs, true, new ObserverCallback<AchieveResult>() {

            @Override
            public void onSuccess(AchieveResult result) throws Exception {
                if (result != null) {
                    // num counts the first list and sum adds the second, so lists of 3 and 5
                    // entries show "3 / 8", and a null list counts as 0. The adapter then shows
                    // the first list followed by the second.
                    int num = 0;
                    int sum = 0;
                    if (result.getMemberAchieveInfoList() != null) {
                        num = result.getMemberAchieveInfoList().size();
                    }
                    sum += num;
                    if (result.getMemberAchieveInfos() != null) {
                        sum += result.getMemberAchieveInfos().size();
                    }
                    tv_achieve_title.setText("已获得的成就  " + num + "\t/\t" + sum);
                    achievementAdapter.setNewData(result.getMemberAchieveInfoList());
                    achievementAdapter.addData(result.getMemberAchieveInfos());
                }
                card_achieve.setVisibility(View.VISIBLE);
                // The credit request is chained here and in onError, so it starts only once the
                // achievement request has answered.
                getCreditInfo();
            }

            @Override
            public void onError(String msg) {
                getCreditInfo();
                card_achieve.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * 适配信用View和ll_view
     */
    private void initCreditMainView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_view.getLayoutParams();
        //view整个的高度
        int height = credit_view.getMeasuredHeight();

        // The content view is offset by 78% of the gauge height, so a 500 px gauge gives a 390 px
        // top margin.
        double bili = 0.78;
        int margin_top = (int) (height * bili);
        layoutParams.setMargins(0, margin_top, 0, 0);
        ll_view.setLayoutParams(layoutParams);
    }

    /**
     * 兑换加油金
     *
     */
    private void getOilPrizeOrder(PrizeinfoEntity entity, int position) {
        // A prize without an amount is skipped, with no request and no message.
        if (TextUtils.isEmpty(entity.getAmount())) {
            return;
        }
        String value = C.oilPrizeOrder;
        String cardid = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> hs = new HashMap<>();
        hs.put("memberId", cardid);
        hs.put("amount", entity.getAmount());
        hs.put("prizeId", entity.getId());


        Type typeofResponse = new TypeToken<LzyResponse>() {
        }.getType();
        MyHttpRequest.getDefault().postRequest(typeofResponse, this, value, hs, true, new ObserverCallback<Object>() {

            @Override
            public void onSuccess(Object result) throws Exception {
                // The local entry is marked "2" and its row is redrawn so it no longer counts as
                // claimable, without reloading the list.
                entity.setState("2");
                creditAdapter.notifyItemChanged(position);
                showCreditSuccessDialog();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

        });
    }

    /**
     * Step counter for the guide images. It is kept as a field so each tap on the guide image can
     * move it forward.
     */
    private int num = 0;

    private void yindao() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.app_guide_dialog_layout, null);
        LinearLayout ll = inflate.findViewById(R.id.main_guide_ll);
        final ImageView iv = inflate.findViewById(R.id.main_guide_iv);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("跳过");
        iv.setImageResource(R.drawable.credit_yindao_1);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(inflate);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.getWindow().setContentView(inflate);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.antiShake.check(Integer.valueOf(v.getId()))) {
                    return;
                }
                // The first image is already showing, so the first tap only advances the count.
                // Taps two and three show images 2 and 3. The fourth tap stores CREDIT_HOME_TAG,
                // opens the oil dialog if its flag is still 0 and closes the guide.
                if (num == 0) {
                    iv.setImageResource(R.drawable.credit_yindao_1);
                    num++;
                } else if (num == 1) {
                    iv.setImageResource(R.drawable.credit_yindao_2);
                    num++;
                } else if (num == 2) {
                    iv.setImageResource(R.drawable.credit_yindao_3);
                    num++;
                } else {
                    MySharedData.sharedata_WriteString(mContext, "CREDIT_HOME_TAG", "true");
                    if (MySharedData.sharedata_ReadInt(mContext, "dialog_oil_gold_mycredit") == 0) {
                        oilDialog();
                    }
                    dialog.dismiss();
                }

            }
        });

        // Skipping stores the same tag but closes without the oil dialog, which is then left to
        // onCreate on a later visit.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.antiShake.check(Integer.valueOf(v.getId()))) {
                    return;
                }
                MySharedData.sharedata_WriteString(mContext, "CREDIT_HOME_TAG", "true");
                dialog.dismiss();
            }
        });

    }


    /**
     * 点击成就进详情
     *
     * @param position
     */
    private void jumpToAchievementDetail(int position) {
        List<DifficultyLevelBean> list = achievementAdapter.getData();
        // An empty list opens nothing. Otherwise the tapped position and the whole adapter list go
        // to the detail screen.
        if (list.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ArrayList arr = (ArrayList) list;
        bundle.putParcelableArrayList("list", arr);
        AchievementDetailActivity.enter(this, bundle);
    }

    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P26");

    }

    private void showCreditSuccessDialog() {
        // The dialog and its listener are built once and reused after later successful claims. Its
        // submit button opens MyRewardActivity.
        if (successDialog == null) {
            successDialog = new CreditSuccessDialog(this);
            successDialog.setListener(new CreditSuccessDialog.OnCreditSuccessListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent();
                    intent.setClass(MyCreditActivity.this, MyRewardActivity.class);
                    startActivity(intent);
                }
            });
        }
        successDialog.show();
    }
}
