/*
 * Runs the screen where a user writes and publishes a post: required text, an optional topic tag,
 * up to nine images or one video, and the current city. onCreate reads the intent extras, builds
 * the views and attaches BottomPublishFragment, whose album and video callbacks replace selectList
 * and refresh the horizontal media strip, while a server request fills the topic tag flow and the
 * location client fills city. checkAndPublish picks one path by the first media item's type.
 * Images are compressed into uploadImagesList; a video is uploaded to AliOssUtils (compressed
 * first when it is large), which sets videoResultPath. Every path ends in finallyPublish's
 * multipart POST. The chosen topic id is the Integer tag of mTvResultTag, which both
 * finallyPublish and the finish override read.
 */
package com.renvalia.main.circles.publishdynamic;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.PublishCacheEntity;
import com.renvalia.entity.TopicNewEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.TopicsListActivity;
import com.renvalia.main.circles.publishdynamic.adapter.HorizontalImageAdapter;
import com.renvalia.main.circles.publishdynamic.fragments.BottomPublishFragment;
import com.renvalia.main.circles.publishdynamic.interf.IAlbumResultListener;
import com.renvalia.main.circles.publishdynamic.interf.IVideosResultListener;
import com.renvalia.main.circles.publishdynamic.widgets.NoAutoScrollView;
import com.renvalia.main.circles.publishdynamic.widgets.PublishDynamicDialogFragment;
import com.renvalia.main.event.RefreshTopicDetail;
import com.renvalia.main.event.SelectTopicEvent;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.RevealAnimUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.alioss.AliOssUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tmgg.me.silicompresslibrary.VideoCompress;

/**
 * 发布动态页面
 */
public class PublishDynamicActivity extends BaseActivity {
    /**
     * Read from the "enterType" extra. After a successful publish, finallyPublish compares it with
     * "topicDetail" and "CirclesFragmentPublishOk" to choose which EventBus event to post before
     * closing.
     */
    private String mEnterType;
    /**
     * Set from the "topicID" extra. When the extras do not give both a topic id and a name,
     * initView overwrites it with the cached draft's id as text, so it is non-empty from then on.
     */
    private String topicID;
    private String mTopicName;
    private BottomPublishFragment bottomPublishFragment;
    private EditText mEtPublish;
    private FrameLayout mFlReplace;
    private RecyclerView recyclerView;
    private InputMethodManager mInputManager;
    /**
     * Passed to the adapter as its selection limit in initRecyclerView.
     */
    public static final int maxSelectNum = 9;
    private HorizontalImageAdapter adapter;
    private String memberId;
    private PublishDynamicDialogFragment dialogFragment;
    /**
     * Created lazily and emptied at the start of each checkAndPublish. It is filled with
     * compressed image files and then sent by finallyPublish as the multipart "images" field.
     */
    private List<File> uploadImagesList;
    /**
     * A static listener that does nothing, handed to the adapter because its constructor needs
     * one.
     */
    private static HorizontalImageAdapter.onAddPicClickListener onAddPicClickListener = new HorizontalImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
        }
    };
    /**
     * Holds the server topics, each renamed with a "# " prefix, followed by one "more" entry with
     * id 0. mTagAdapter and both tag listeners index into this list by position.
     */
    private List<TopicNewEntity> labelsList = new ArrayList<>(6);

    //标签
    @BindView(R.id.tagflow_publish_dynamic)
    TagFlowLayout mTagFlow;
    @BindView(R.id.ll_result_tag)
    LinearLayout mLlResultTag;//点击更多后，使用标签填充
    /**
     * Its view tag holds the selected topic id as an Integer. finallyPublish and finish cast it
     * with (int), so every setTag call on this view stores an integer.
     */
    @BindView(R.id.tv_result_tag)
    TextView mTvResultTag;
    /**
     * The media currently chosen in the bottom panel. The fragment callbacks replace this
     * reference and hand the same instance to the adapter, so item positions in the adapter index
     * this list directly.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every selection change in the tag flow.
     */
    private List<TopicNewEntity> selectedLists;
    /**
     * Reset to "" at the start of each checkAndPublish. It is set only by a successful video
     * upload, and finallyPublish sends it as "filePath" only when it is non-empty.
     */
    private String videoResultPath;//上传后视频地址
    /**
     * An empty string means no city is known. setCityLocation then shows a fallback text, and
     * finallyPublish sends empty coordinates and place.
     */
    private String city = "";
    private LocationClient locationClient;
    private MyListener myListener;
    private NoAutoScrollView mNsV;
    private TextView mTvLocation;
    private LinearLayout rootView;
    /**
     * Static, so the reveal centre survives from enterReveal into the new instance. Later enter
     * calls do not reset it. When both cx and cy are non-zero, onCreate runs the opening reveal
     * and finishWithAnim runs the closing shrink.
     */
    private static int cx;
    private static int cy;
    private static float startRadius;
    /**
     * Used as the intent extra key by enter and enterReveal. onCreate then reassigns it to the
     * received extra, and finallyPublish sends that value as "dataSource".
     */
    public static String SOURCE = "source";

    @BindView(R.id.common_right_txt)
    TextView mTvRight;
    @BindView(R.id.common_title_txt)
    TextView mTvTitle;

    /**
     * The order matters: setContentView must run before any findViewById, and initView must run
     * before initDatas, because initDatas hands mNsV and mEtPublish to the fragment. Listener
     * setup and OSS creation are deferred by timers.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        initState();
        rootView = findViewById(R.id.root);
        topicID = getIntent().getStringExtra("topicID");
        mTopicName = getIntent().getStringExtra("topicName");
        mEnterType = getIntent().getStringExtra("enterType");
        SOURCE = getIntent().getStringExtra(SOURCE);

        // Subscribes onSubscribe to SelectTopicEvent. onDestroy pairs this with an unregister.
        EventBus.getDefault().register(this);
        initView();
        initDatas();
        if (cx != 0 && cy != 0) {
            // Posted so the animator runs after the root view has been laid out and has a size to
            // reveal from.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Animator circularReveal = RevealAnimUtil.getInstance().createRevealAnimator(rootView, false, cx, cy, startRadius, null);
                        circularReveal.start();
                    }
                }
            });
        }
        // Only a full grant of the location group starts locating. A partial grant or a denial
        // clears city, so the label shows the failure text right away.
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            initLocation();
                        } else {
                            city = "";
                            setCityLocation();
                            PermissionUtils.errorSinglePermission(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        city = "";
                        setCityLocation();
                        PermissionUtils.errorPermission(PublishDynamicActivity.this, permissions, never);
                    }
                });
        //延迟 900ms 装载监听器
        Observable.timer(900L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread once the 900 ms timer fires. Tag taps and text
                        // changes before then reach no listener.
                        initListener();
                    }
                });
        //提前实例化OSS
        Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The timer delivers on an IO thread, so the AliOssUtils singleton is
                        // built off the main thread before the first upload needs it.
                        AliOssUtils.getInstance();
                    }
                });
    }

    /**
     * @param activity 发起跳转的Activity
     * @param topicId  话题id，可空
     */
    public static void enterReveal(Activity activity, String topicId, String topicName, String enterType, String source, Bundle options) {
        // Reads the reveal centre from options under "centerX", "centerY" and "startRadius" into
        // the static fields. With null options, those fields keep whatever they held before.
        Intent i = new Intent(activity, PublishDynamicActivity.class);
        i.putExtra("topicID", topicId);
        i.putExtra("topicName", topicName);
        i.putExtra("enterType", enterType);
        i.putExtra(SOURCE, source);
        if (options != null) {
            cx = options.getInt("centerX");
            cy = options.getInt("centerY");
            startRadius = options.getFloat("startRadius");
        }
        activity.startActivity(i);
        // Must follow startActivity so the open animation applies to this transition.
        activity.overridePendingTransition(R.anim.activity_open_window, R.anim.fake_anim);
    }

    /**
     * @param activity 发起跳转的Activity
     * @param topicId  话题id，可空
     */
    public static void enter(Activity activity, String topicId, String topicName, String enterType, String source) {
        // Same extras as enterReveal, but it leaves the static reveal fields untouched.
        Intent i = new Intent(activity, PublishDynamicActivity.class);
        i.putExtra("topicID", topicId);
        i.putExtra("topicName", topicName);
        i.putExtra("enterType", enterType);
        i.putExtra(SOURCE, source);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open_window, R.anim.fake_anim);
    }

    /**
     * Uses high-accuracy mode with "bd09ll" coordinates. Address lookup is turned on so BDLocation
     * carries city and province. Each fix reaches MyListener, which stores the coordinates and
     * city.
     */
    private void initLocation() {
        locationClient = new LocationClient(mContext);
        myListener = new MyListener();
        locationClient.registerLocationListener(myListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        mOption.setCoorType("bd09ll");
        mOption.setIsNeedAddress(true);
        mOption.setNeedDeviceDirect(true);
        mOption.setIsNeedAltitude(true);
        mOption.setIsNeedLocationPoiList(true);
        // Requests a fix every 3000 ms, so MyListener can be called repeatedly until it
        // unregisters itself after getting a city.
        int span = 3000;
        mOption.setScanSpan(span);// 设置发起定位请求的间隔时间为span ms
        locationClient.setLocOption(mOption);
        locationClient.start();
    }

    /**
     * Shows the city without its last character; for example, "ABC" shows as "AB". A one-character
     * city changes nothing, so the label keeps its earlier text.
     */
    private void setCityLocation() {
        if (Tools.isNull(city)) {
            mTvLocation.setText("无法获取定位");
        } else {
            if (!Tools.isNull(city)) {
                if (city.length() > 1) {
                    mTvLocation.setText(city.substring(0, city.length() - 1));
                }
            }

        }
    }

    /**
     * The fragment is added with a back-stack entry. Its two callbacks are the only places that
     * replace selectList after onCreate.
     */
    private void initDatas() {
        bottomPublishFragment = new BottomPublishFragment();
        bottomPublishFragment.bindToContentView(mNsV);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_replace, bottomPublishFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        bottomPublishFragment.setResultListener(new IAlbumResultListener() {
            @Override
            public void resultDatas(List<LocalMedia> selectList) {
                KLog.e("activity接收的PIC选择数量：" + selectList.size());
                // size() is called on the list before its null check, so a null list would throw
                // there first. An empty list hides the strip and clears selectList before it is
                // handed to the adapter.
                if (selectList != null && selectList.size() > 0) {
                    // Keeps the fragment's own list instance, not a copy, and the adapter receives
                    // it below.
                    PublishDynamicActivity.this.selectList = selectList;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    PublishDynamicActivity.this.selectList = new ArrayList<>();
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                adapter.setList(PublishDynamicActivity.this.selectList);
                adapter.notifyDataSetChanged();
            }
        });

        // Mirrors the image callback, except that the adapter update is wrapped so an exception
        // there is only printed.
        bottomPublishFragment.setVideosResultListener(new IVideosResultListener() {
            @Override
            public void resultVideoDatas(List<LocalMedia> selectList) {
                KLog.e("activity接收的VIDEOS选择数量：" + selectList.size());
                if (selectList != null && selectList.size() > 0) {
                    PublishDynamicActivity.this.selectList = selectList;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    PublishDynamicActivity.this.selectList = new ArrayList<>();
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                try {
                    if (PublishDynamicActivity.this.selectList != null) {
                        adapter.setList(PublishDynamicActivity.this.selectList);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bottomPublishFragment.bindEditText(mEtPublish);
        // Called after the adapters exist. The tag flow receives its adapter only when this
        // request succeeds.
        getTopicNew();
    }

    /**
     * 获取标签数据
     */
    private void getTopicNew() {
        // Asks for topics of type "1". The TypeToken captures the generic response type for
        // parsing. On success, each name gets a "# " prefix, the list is appended to labelsList,
        // and the "more" entry is always added, even when no topics come back. On error, the tag
        // flow is left without an adapter.
        HashMap<String, String> params = new HashMap<>();
        params.put("topicType", "1");
        Type type = new TypeToken<LzyResponse<List<TopicNewEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().
                <List<TopicNewEntity>>getRequest(type, this, C.getTopicNew,
                        params, false, new ObserverCallback<List<TopicNewEntity>>() {
                            @Override
                            public void onSuccess(List<TopicNewEntity> topics) {
                                if (topics != null && topics.size() > 0) {
                                    for (TopicNewEntity t : topics) {
                                        t.setTopicName("# " + t.getTopicName());
                                    }
                                    labelsList.addAll(topics);
                                }
                                //添加 "更多" 标签
                                TopicNewEntity more = new TopicNewEntity();
                                more.setTopicName(getResources().getString(R.string.more));
                                more.setId(0);
                                labelsList.add(more);
                                initTagsFlow();
                            }

                            @Override
                            public void onError(String msg) {
                            }
                        });
    }

    /**
     * Reads memberId from the "cardid" shared value and binds the views. It then decides the
     * initial topic: a preset from the extras, or the draft cached by an earlier finish.
     */
    private void initView() {
        mInputManager = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        memberId = MySharedData.sharedata_ReadString(mContext, "cardid");

        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.publish_dynamics));
        mTvRight.setText(getResources().getString(R.string.publish_now));
        mTvRight.setTextColor(getResources().getColor(R.color.cfd5a3b));
        mNsV = (NoAutoScrollView) findViewById(R.id.nsv_publish);
        mEtPublish = (EditText) findViewById(R.id.et_publish);
        recyclerView = (RecyclerView) findViewById(R.id.rv_select);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvLocation.setText("定位中");
        mFlReplace = (FrameLayout) findViewById(R.id.fl_replace);
        initRecyclerView();
        // A topic passed in by both name and id hides the flow and shows it as the result. If
        // topicID does not parse as an integer, the tag keeps its previous value.
        if (!TextUtils.isEmpty(mTopicName) && !TextUtils.isEmpty(topicID)) {
            mTagFlow.setVisibility(View.GONE);
            mLlResultTag.setVisibility(View.VISIBLE);
            mTvResultTag.setText("# " + mTopicName);
            try {
                mTvResultTag.setTag(Integer.parseInt(topicID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KLog.e("______ " + getResources().getInteger(R.integer.default_tag));
            // Restores the draft text and topic that the finish override saved. The result tag is
            // shown only when the cached name is non-empty, but the cached id is always set as the
            // tag.
            PublishCacheEntity pc = SpProcessUtil.getInstance().getPublishCache();
            mEtPublish.setText(pc.getContent());
            topicID = "" + pc.getId();
            mTopicName = pc.getTopicName();
            mTvResultTag.setTag(pc.getId());
            if (!TextUtils.isEmpty(mTopicName)) {
                mTagFlow.setVisibility(View.GONE);
                mLlResultTag.setVisibility(View.VISIBLE);
                mTvResultTag.setText(mTopicName);
            }
        }
    }

    /**
     * 话题选中事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(SelectTopicEvent m) {
        // Receives the topic picked in TopicsListActivity. A non-success event is ignored. An id
        // of 0 updates the text but leaves the previous tag id in place.
        if (!m.isSuccess()) {
            return;
        }
        int id = m.getTopicId();
        String name = m.getTopicName();
        mTagFlow.setVisibility(View.GONE);
        mLlResultTag.setVisibility(View.VISIBLE);
        mTvResultTag.setText(name);
        if (id != 0)
            mTvResultTag.setTag(id);
    }

    /**
     * 填充标签
     */
    private void initTagsFlow() {
        // Guarded because onDestroy nulls mTagFlow, and the network callback can arrive after
        // that.
        if (mTagFlow != null) {
            mTagFlow.setAdapter(mTagAdapter);
        }
    }

    /*
     * 设置TagFlowLayout 填充的数据源
     * */
    private TagAdapter mTagAdapter = new TagAdapter(labelsList) {

        private LinearLayout llTag;

        // Inflates a fresh view on every call. The "more" entry gets a different colour and a "+ "
        // prefix. The adapter was built with labelsList, which is declared earlier in the class,
        // so it is already non-null when this field initializer runs.
        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            String name = labelsList.get(position).getTopicName();
            int id = labelsList.get(position).getId();
            if (TextUtils.equals(getResources().getString(R.string.more), name) && id == 0) {
                llTag = (LinearLayout) LayoutInflater.from(PublishDynamicActivity.this).inflate(R.layout.item_tag_topic_normal, parent, false);
                TextView tv = llTag.findViewById(R.id.tv_tag_delete);
                tv.setTextColor(getResources().getColor(R.color.tv_color_26));
                tv.setText("+ " + name);
            } else {
                llTag = (LinearLayout) LayoutInflater.from(PublishDynamicActivity.this).inflate(R.layout.item_tag_topic_normal, parent, false);
                TextView tv = llTag.findViewById(R.id.tv_tag_delete);
                tv.setText(name);
            }
            return llTag;
        }
    };

    //设置限制输入字数

    private int length = 200;

    /**
     * 设置监听器
     */
    private void initListener() {
        // Tapping "more" opens the topic list in select mode, and the choice returns through
        // onSubscribe. The handler always returns false.
        if (mTagFlow != null) {
            mTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (labelsList.size() > 0) {
                        TopicNewEntity model = labelsList.get(position);
                        String name = model.getTopicName();
                        int id = model.getId();
                        if (id == 0 && TextUtils.equals(getResources().getString(R.string.more), name)) {
                            TopicsListActivity.enter(mContext, TopicsListActivity.TYPE_SELECT);
                            return false;
                        }
                    }
                    return false;
                }
            });
        }
        if (mTagFlow != null) {
            // Rebuilds selectedLists from the selected positions. Selecting "more" keeps the flow
            // visible. Any other position hides the flow and shows that topic, so when several
            // positions are selected, the one iterated last sets the result text and tag.
            mTagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> it = selectPosSet.iterator();
                    if (selectedLists == null) {
                        selectedLists = new ArrayList<>(2);
                    }
                    if (selectedLists.size() > 0) {
                        selectedLists.clear();
                    }
                    while (it.hasNext()) {
                        Integer pos = it.next();
                        String topicName = labelsList.get(pos).getTopicName();
                        int id = labelsList.get(pos).getId();
                        if (TextUtils.equals(getResources().getString(R.string.more), topicName) && id == 0) {
                            KLog.e("选中更多");
                            mTagFlow.setVisibility(View.VISIBLE);
                            mLlResultTag.setVisibility(View.GONE);
                            continue;
                        } else {
                            TopicNewEntity bean = labelsList.get(pos);
                            KLog.e("结果：" + bean.getTopicName());
                            selectedLists.add(bean);
                            KLog.e("_____" + selectedLists.size());
                            mTagFlow.setVisibility(View.GONE);
                            mLlResultTag.setVisibility(View.VISIBLE);
                            mTvResultTag.setText(bean.getTopicName());
                            mTvResultTag.setTag(bean.getId());
                        }
                    }
                }
            });
        }
        // Clearing the result resets the tag to the default_tag integer. finallyPublish then sends
        // an empty id unless that integer is positive.
        mLlResultTag.setOnClickListener(v -> {
            mTvResultTag.setText("");
            mTvResultTag.setTag(getResources().getInteger(R.integer.default_tag));
            mLlResultTag.setVisibility(View.GONE);
            mTagFlow.setVisibility(View.VISIBLE);
        });

        mEtPublish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is 200 characters. Reaching it only shows a toast on each change at or
                // above the limit; the text is not trimmed.
                if (length > 0) {
                    String content = s.toString();
                    int input = content.length();
                    if (input >= length) {
                        MyToast.t(mContext, "最多只能输入" + length + "字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化 选择的图片 列表
     */
    private void initRecyclerView() {
        // Builds a horizontal strip. Taps branch on the media type: images open the full-list
        // preview at that position, videos play from their path, and type 3 does nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HorizontalImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HorizontalImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Valid because the adapter and this field share one list instance.
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());//1 image ;2 video
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(PublishDynamicActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        String path = media.getPath();
                        try {
                            if (!StringUtils.isEmpty(path)) {
                                // The same path is passed as both arguments.
                                NavigationUtil.toPlayVideo(mContext, path, media.getPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        // 预览音频

                        break;
                }
            }
        });
        // After the adapter removes an item, the remaining list goes back to the bottom panel so
        // its selection matches.
        adapter.setOnItemDeleteListener(new HorizontalImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(List<LocalMedia> newList) {
                notifySelectedLists2Fragment(newList);
            }
        });
    }

    /**
     * 把删除后的多媒体列表同步给底部面板
     */
    private void notifySelectedLists2Fragment(List<LocalMedia> baseList) {
        // Routes by the first item's type string. If it starts with "image", the album selection
        // is rebound; otherwise the video selection is. An empty list clears both.
        if (baseList.size() < 0) {
            return;
        }
        if (baseList.size() > 0) {
            if (baseList.get(0).getPictureType().startsWith("image")) {
                if (bottomPublishFragment != null) {
                    bottomPublishFragment.bindAlbumSelectLists(baseList);
                }
            } else {
                if (bottomPublishFragment != null) {
                    bottomPublishFragment.bindVideoSelectLists(baseList);
                }
            }
        } else {
            if (bottomPublishFragment != null) {
                bottomPublishFragment.bindAlbumSelectLists(baseList);
            }
            if (bottomPublishFragment != null) {
                bottomPublishFragment.bindVideoSelectLists(baseList);
            }
        }
    }


    /**
     * Nulls view and adapter references, stops the location client if it is running, and
     * unregisters from EventBus. It then empties the shared lists and walks the content view tree
     * through ActivityReleaseMemoryUtil. All of this happens before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (bottomPublishFragment != null) {
            bottomPublishFragment = null;
        }
        if (mEtPublish != null) {
            mEtPublish = null;
        }
        if (mFlReplace != null) {
            mFlReplace = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        if (mTagAdapter != null) {
            mTagAdapter = null;
        }
        if (mTagFlow != null) {
            mTagFlow = null;
        }
        EventBus.getDefault().unregister(this);
        //释放各种集合容器
        ActivityReleaseMemoryUtil.getInstance().clearList(selectedLists, selectList,
                labelsList, uploadImagesList, foldersList);
        //内存释放
        ViewGroup contentViewGroup = (ViewGroup) ((ViewGroup) PublishDynamicActivity.this.findViewById(android.R.id.content)).getChildAt(0);
        ActivityReleaseMemoryUtil.getInstance().traverse(contentViewGroup);
        ActivityReleaseMemoryUtil.getInstance().setContentViewNull(PublishDynamicActivity.this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops locating while the page is not in front. onResume restarts it.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The client is null until location permission has been fully granted, so nothing restarts
        // before that. On restart, an immediate fix is requested instead of waiting for the first
        // scan interval.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
            locationClient.requestLocation();
        }
        super.onResume();
    }

    /**
     * 压缩视频后上传
     */
    private void compressVideo(LocalMedia result) {
        // Writes to VideoCache plus Constants.LubanCache under the app's external files directory.
        // The output file is named from the current time as yyyyMMdd_HHmmss.mp4, formatted in the
        // system locale. A successful compression uploads the new file; a failed one uploads the
        // original. Both lead to uploadVideos and then finallyPublish.
        String cache = getExternalFilesDir("VideoCache").getAbsolutePath();
        File file = new File(cache + Constants.LubanCache);
        if (!file.exists()) {
            file.mkdir();
        }
        final String inFilePath = result.getPath();
        final String outFilePath = file.getAbsolutePath() + File.separator + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
        VideoCompress.compressVideoMedium(inFilePath, outFilePath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // This is where the loading dialog appears for large videos, since uploadVideos
                // never shows it.
                showPublishLoading();
            }

            @Override
            public void onSuccess() {
                KLog.e("压缩视频后大小 = " + getFileSize(outFilePath));
                uploadVideos(outFilePath);
            }

            @Override
            public void onFail() {
                KLog.e("压缩视频失败");
                uploadVideos(inFilePath);
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    /**
     * 上传视频资源
     */
    private void uploadVideos(String videoPath) {
        // On success, the remote path is stored and the post is published at once. On error, the
        // dialog is closed, the path is cleared and a toast is shown, and no publish request is
        // sent.
        AliOssUtils.getInstance().uploadVideoBatch(this, videoPath, new AliOssUtils.UploadResultListener() {
            @Override
            public void uploadVideoSuccess(String remotePath) {
                //single upload result
                videoResultPath = remotePath;
                finallyPublish();
            }

            @Override
            public void uploadVideoError(String msg) {
                hidePublishLoading();
                videoResultPath = "";
                showToast(getResources().getString(R.string.error_upload_videos));
            }

            @Override
            public void uploadVideoProgress(int progress) {
            }
        });
    }

    /**
     * 使用鲁班压缩图片并保存
     */
    private void compressImage(List<LocalMedia> result) {
        // Every item's compressPath is first set to its original path. If Luban fails, the onError
        // branch can then still upload each original file. ignoreBy(120) sets Luban's size
        // threshold below which a file is not compressed.
        String cache = getExternalFilesDir("PictureCache").getAbsolutePath();
        File file = new File(cache + Constants.LubanCache);
        if (!file.exists()) {
            file.mkdir();
        }
        for (LocalMedia u : result) {
            u.setCompressPath(u.getPath());
        }
        Luban.with(this).loadLocalMedia(result).ignoreBy(120).setTargetDir(file.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showPublishLoading();
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> result) {
                        uploadImages(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        //直接发送 没有压缩的
                        KLog.e("压缩图片失败了");
                        // This result is compressImage's own parameter, whose compressPath values
                        // were preset to the original paths.
                        uploadImages(result);
                    }

                    // Adds one File for each item with a non-empty compressPath, skipping the
                    // rest. finallyPublish is then called exactly once for the whole batch.
                    private void uploadImages(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String path;
                            path = media.getCompressPath();
                            if (!StringUtils.isEmpty(path)) {
                                File imageCompressed = new File(path);
                                uploadImagesList.add(imageCompressed);
                            }
                        }
                        finallyPublish();
                    }
                }).launch();
    }

    /**
     * Builds the form: member id, location fields, trimmed text, source, a fixed versionName, and
     * the topic id from the result tag. The video path and image files are added when present. On
     * a successful response, it clears the text and tag, marks the dialog finished and records
     * analytics. After 950 ms it closes the dialog, posts the event that matches mEnterType and
     * closes the page.
     */
    private void finallyPublish() {
        if (StringUtils.isEmpty(memberId)) {
            memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        }
        String topicContent = mEtPublish.getText().toString().trim();
        // The tag must be an Integer; each setTag call on this view stores one.
        int id = (int) mTvResultTag.getTag();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);

        // Coordinates are sent only when a city is known and neither stored coordinate is
        // "4.9E-324", the text form of Double.MIN_VALUE. Otherwise latitude, longitude and place
        // all go out empty.
        if (!Tools.isNull(city)) {
            if ("4.9E-324".equals(MySharedData.sharedata_ReadString(mContext, "lat_"))
                    || "4.9E-324".equals(MySharedData.sharedata_ReadString(mContext, "lon_"))) {
                params.put("latitude", "");
                params.put("longitude", "");
                params.put("place", "");
            } else {
                params.put("latitude", MySharedData.sharedata_ReadString(mContext, "lat_"));
                params.put("longitude", MySharedData.sharedata_ReadString(mContext, "lon_"));
                params.put("place", city);
            }
        } else {
            params.put("latitude", "");
            params.put("longitude", "");
            params.put("place", "");
        }
        params.put("content", topicContent);//用户输入的文字内容
        params.put("dataSource", SOURCE);
        params.put("versionName", "6.0.9");
        KLog.e("id: " + id);
        // For example, tag 12 is sent as "12", while 0 or a negative default is sent as "".
        params.put("id", id > 0 ? "" + id : "");
        KLog.e("videoResultPath: " + videoResultPath);
        if (!StringUtils.isEmpty(videoResultPath)) {
            params.put("filePath", videoResultPath);
        }
        // Tagging the request with this activity allows OkGo to cancel it by that tag.
        PostRequest<LzyResponse> request = OkGo.<LzyResponse>post(C.publishDynamic)
                .tag(this)
                .params(params);
        KLog.e("上传图片size：" + uploadImagesList.size());
        for (int i = 0; i < uploadImagesList.size(); i++) {
            KLog.e(uploadImagesList.get(i));
        }
        if (uploadImagesList != null && uploadImagesList.size() > 0) {
            request.addFileParams("images", uploadImagesList);
        }
        request.execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onError(Response<LzyResponse> response) {
                        hidePublishLoading();
                        onErrorTips(response);
                        KLog.e("发布失败");
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // A transport success can still carry a failed isSuccess flag. In that
                        // case the else branch shows the server's message.
                        if (response.body().isSuccess) {
                            KLog.e("发布成功");
                            mEtPublish.setText("");
                            mTvResultTag.setTag(getResources().getInteger(R.integer.default_tag));
                            mTvResultTag.setText("");

                            if (dialogFragment != null) {
                                dialogFragment.setFinishSuccess();
                            }
                            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10058"); //发布动态

                            //延迟 950ms 后关闭页面
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The 950 ms delay keeps the dialog's finished state visible
                                    // before the page closes.
                                    hidePublishLoading();
                                    // The topic detail refresh needs a topic name, a topic id and
                                    // the "topicDetail" entry type. Because initView fills topicID
                                    // from the cache, the name and entry type decide most cases.
                                    if (!TextUtils.isEmpty(mTopicName) && !TextUtils.isEmpty(topicID) &&
                                            TextUtils.equals(mEnterType, "topicDetail")) {
                                        RefreshTopicDetail m = new RefreshTopicDetail();
                                        m.setSuccess(true);
                                        EventBus.getDefault().post(m);
                                    } else if (TextUtils.equals("CirclesFragmentPublishOk", mEnterType)) {
                                        MyEvent myEvent = new MyEvent("CirclesFragmentPublishOk");
                                        EventBus.getDefault().post(myEvent);
                                    }
                                    // Goes through the finish override. Since the text and tag
                                    // were cleared above, the cached draft becomes empty.
                                    finishWithAnim();
                                }
                            }, 950L);
                        } else {
                            hidePublishLoading();
                            KLog.e("发布失败");
                            try {
                                String message = response.body().message;
                                showToast(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt})
    public void onClicks(View view) {
        // Returns early when C.antiShake rejects a repeat click on the same view id.
        if (C.antiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_back:
                hideSoftInput();
                finishWithAnim();
                break;
            case R.id.common_right_txt:
                checkAndPublish();
                break;
            default:
        }
    }

    /**
     * 检查选择的媒体文件
     * <p>
     * 1.文字类型顺带发布；
     * 2.视频+图片随文字一起发布；
     */
    private void checkAndPublish() {
        // Text is required even when media is selected. Each attempt resets the image files and
        // video path before choosing a path by the first media item's type, and the whole list is
        // treated as that type.
        if (StringUtils.isEmpty(mEtPublish.getText().toString().trim())) {
            showToast(getResources().getString(R.string.tips_please_input_dynamic));
        } else {
            hideSoftInput();
            if (uploadImagesList == null) {
                uploadImagesList = new ArrayList<>(10);
            }
            if (uploadImagesList.size() > 0) {
                uploadImagesList.clear();
            }
            videoResultPath = "";
            if (selectList != null && selectList.size() > 0) {
                int mimeType = selectList.get(0).getMimeType();//1 image ;2 video
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 图片 都按同一个处理方式 压缩

                        compressImage(selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 视频
                        LocalMedia media = selectList.get(0);
                        // Below 15, as reported by getVideoFile, the video is uploaded
                        // uncompressed. That path shows the dialog itself because uploadVideos
                        // does not.
                        double videoFile = media.getVideoFile();
                        KLog.e("videoFile: " + videoFile);
                        //小于 15 直接上传，否则先压缩视频
                        if (videoFile < 15d) {
                            showPublishLoading();
                            uploadVideos(media.getPath());
                            return;
                        }
                        // After starting compression, control falls through into case 3, which
                        // only breaks.
                        compressVideo(media);
                    case 3:
                        // 音频

                        break;
                }
            } else {
                // A post with text only goes straight to the request, with the loading dialog
                // shown first.
                showPublishLoading();
                //只纯文字发布
                KLog.e("empty media,no select media");
                finallyPublish();
            }

        }
    }

    private void hideSoftInput() {
        // Hiding uses the edit text's window token, with flag 0.
        mInputManager.hideSoftInputFromWindow(mEtPublish.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Reuses a single dialog instance. Pending fragment transactions are executed first, so
     * isAdded reflects an earlier show that has not yet run, and the dialog is not added twice.
     */
    public void showPublishLoading() {
        if (dialogFragment == null) {
            dialogFragment = new PublishDynamicDialogFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        if (dialogFragment != null && !dialogFragment.isAdded()) {
            dialogFragment.show(fm, "publishDynamic");
        }
    }

    public void hidePublishLoading() {
        if (dialogFragment != null) {
            // Only dismisses when the dialog has been created at least once.
            dialogFragment.dismiss();
        }
    }


    /**
     * Uses the first entry of the locale list on API 24 and later, and the older single locale
     * field below that. compressVideo uses it to format the file name.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * 判断压缩前后大小
     */

    private String getFileSize(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return "0 MB";
        } else {
            long fileS = f.length();
            float fileSizeMB = (float) fileS / 1024 / 1024;
            return fileSizeMB + "MB";
        }
    }

    /**
     * Called by the location client on its own callback thread. It stores the coordinates and
     * province in shared data and updates city, then switches to the UI thread to refresh the
     * label.
     */
    private class MyListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            }
            // A latitude printing as "4.9E-324" (Double.MIN_VALUE) counts as no fix. City is
            // cleared, and the stored coordinates keep their last values.
            if ("4.9E-324".equals(String.valueOf(location.getLatitude())) ||
                    TextUtils.isEmpty(String.valueOf(location.getLatitude()))
            ) {
                city = "";
            } else {
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                MySharedData.sharedata_WriteString(mContext, "lat_", latitude);
                MySharedData.sharedata_WriteString(mContext, "lon_", longitude);
            }

            if ("".equals(location.getCity()) || location.getCity() == null || "null".equals(location.getCity())) {
                city = "";
            } else {
                city = location.getCity();
                // Once a city is known, this listener stops receiving fixes. The client itself
                // stays started until onPause or onDestroy stops it.
                locationClient.unRegisterLocationListener(myListener);
            }
            if (!TextUtils.isEmpty(location.getProvince())) {
                try {
                    String province = location.getProvince();
                    // A province longer than two characters loses its last one; for example, "ABC"
                    // becomes "AB". Exactly two characters are kept as they are. Anything shorter,
                    // empty or failing stores the fixed default instead.
                    if (province.length() > 1) {
                        if (province.length() > 2) {
                            province = province.substring(0, province.length() - 1);
                        }
                        MySharedData.sharedata_WriteString(mContext, "province", province);

                        KLog.e("province: " + province);
                    } else {
                        MySharedData.sharedata_WriteString(mContext, "province", "河南");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MySharedData.sharedata_WriteString(mContext, "province", "河南");
                }
            } else {
                MySharedData.sharedata_WriteString(mContext, "province", "河南");
            }

            KLog.e("city2  " + city);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCityLocation();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the video player consumes the back key by returning true, the event stops here
            // and the page stays open.
            if (Jzvd.backPress()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When the bottom panel intercepts back, nothing else happens. Otherwise the keyboard is
        // hidden and the page closes with the animation. super is never called, so the fragment's
        // back-stack entry is not popped by back.
        if (bottomPublishFragment.isInterceptBackPress()) {

        } else {
            hideSoftInput();
            finishWithAnim();
        }
    }

    @Override
    protected void onActivityDestroyBuried() {
        // Reports this page under the id "P6".
        setBuried("P6");
    }

    /**
     * 过度动画完成，收缩类型
     */
    private void finishWithAnim() {
        // The shrink animation needs API 21 or later. With a reveal centre set on an older device,
        // the page finishes without it.
        if (cx != 0 && cy != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这里接收外部的圆心位置
                Animator circularReveal = RevealAnimUtil.getInstance().createRevealAnimator(rootView, true, cx, cy, startRadius, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The root is hidden once the shrink ends, and then the page finishes.
                        // Every close path reaches the finish override, which stores the draft.
                        rootView.setVisibility(View.INVISIBLE);
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                circularReveal.start();
            } else {
                // Without the reveal, a plain close animation is used instead.
                finish();
                overridePendingTransition(0, R.anim.activity_close_window);
            }
        } else {
            finish();
            overridePendingTransition(0, R.anim.activity_close_window);
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI becomes hidden, Glide's memory cache is cleared. Every level is also
        // forwarded to Glide's own trim.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }


    @Override
    public void finish() {
        //保存option
        SpProcessUtil.getInstance().setPublishCache(
                new PublishCacheEntity(mEtPublish.getText().toString().trim(), (int) mTvResultTag.getTag(), mTvResultTag.getText().toString()));
        super.finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }
}
