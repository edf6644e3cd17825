/*
 * Builds and sends a social post made of text with emoji, one topic, up to eight images and the
 * stored city, all in one multipart request. init lays out the views and requests the hot-topic
 * list. Picking a gallery or camera image puts its path into urls just before a trailing
 * placeholder. A Tiny compression callback later adds the smaller file to files. urls drives the
 * image grid and files is what uploadImg sends. compressedFiles links each urls entry, by object
 * identity, to its compressed file, so deleting a tile removes both. The topic is kept in choice
 * and id, set from the flow layout or from TopicsListActivity's result.
 */
package com.renvalia.near.social;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.EmotiomComplateThemeFragment;
import com.renvalia.center.ui.message.emojikeyboard.FragmentFactory;
import com.renvalia.center.ui.message.emojikeyboard.GlobalOnItemClickManagerUtils;
import com.renvalia.center.ui.message.emojikeyboard.NoHorizontalScrollerVPAdapter;
import com.renvalia.center.ui.message.emojikeyboard.NoHorizontalScrollerViewPager;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemePublishActivity extends BaseActivity{

    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.social_theme_edit)
    EditText socialThemeEdit;
    @BindView(R.id.social_theme_emoji)
    NoHorizontalScrollerViewPager socialThemeEmoji;
    @BindView(R.id.social_theme_label)
    TextView socialThemeLabel;
    @BindView(R.id.social_theme_other_theme)
    LinearLayout socialThemeOtherTheme;
    @BindView(R.id.social_theme_publish_gd)
    MyGridView socialThemePublishGd;
    @BindView(R.id.social_theme_publish_address)
    TextView socialThemePublishAddress;
    @BindView(R.id.social_theme_publish_emoji)
    ImageView socialThemeEmojiIv;
    @BindView(R.id.social_theme_flowlayout)
    TagFlowLayout socialThemeFlowlayout;
    @BindView(R.id.social_theme_bottom_ll)
    LinearLayout socialThemeBottomLl;
    @BindView(R.id.social_theme_top_ll)
    LinearLayout socialThemeTopLl;
    /**
     * Adapter for the image grid; it reads urls directly, so any change to urls needs a
     * notifyDataSetChanged on it.
     */
    private GridAdapter gridAdapter;
    private LayoutInflater inflater;
    /**
     * Compressed images in the order their compression finished. This list, not urls, is what
     * uploadImg sends as the images field.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Grid model: image paths followed by at most one placeholder shorter than 4 characters ("1"
     * at start, "url" after a delete). The adapter tells real paths from the placeholder by that
     * length. The add and delete paths keep its size at 8 or less.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Target file the camera app writes to; it is kept in the saved state because the result can
     * arrive after this activity is recreated.
     */
    private Uri imageUri;
    /**
     * Keyed by object identity, using the exact String instance stored in urls. If the same
     * gallery path is picked twice, the two entries keep separate files, and deleting one removes
     * only its own file.
     */
    private Map<String, File> compressedFiles = new IdentityHashMap<>();

    private int tag = 0;
    //定义所需请求的权限组
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One map per hot topic, holding topicId and topicName; the name is already wrapped as # name
     * # with narrow spaces for display.
     */
    private List<Map<String, String>> labels = new ArrayList<>();
    /**
     * Index in labels of the highlighted chip, or -1 when none is highlighted; the chip adapter
     * compares each position against it.
     */
    private int choice = -1;
    /**
     * Padding put on both sides of each topic name; it is read at the end of onCreate and used by
     * the topic-list callback.
     */
    private String narrow_blank_space;
    private String city = "";
    /**
     * Topic id sent with the post; while it is empty uploadImg refuses to publish.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target first, so that a capture result delivered after recreation
        // still finds its file path.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.near_social_theme_publish);

        initState();

        // Defaults to 0 when the starting intent carries no tag extra.
        tag = getIntent().getIntExtra("tag",0);

        init();
        StatService.onEvent(this, "014", "发布页面", 1);

        narrow_blank_space = getResources().getString(R.string.narrow_blank_space);
    }
    private void init() {
        inflater = LayoutInflater.from(this);

        getThemeList();

        commonRightTxt.setText("发布");
        commonRightTxt.setTextColor(Color.parseColor("#27C084"));
        commonRightTxt.setVisibility(View.VISIBLE);
        //先增加一个占位元素 显示添加图片View
        urls.add("1");
        gridAdapter = new GridAdapter();
        socialThemePublishGd.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        city = MySharedData.sharedata_ReadString(this, "city");
        // No city, or a stored lat_ or lon_ equal to this literal, counts as no location.
        // uploadImg applies the same test to decide whether it sends empty coordinates.
        if (Tools.isNull(city) || "4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lat_")) || "4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
            socialThemePublishAddress.setText("无法获取定位");

        } else if (!Tools.isNull(city)) {
            //去掉市
            if (city.length() > 1) {
                // Drops the last character, the city suffix; for a three-character name only the
                // first two are shown. A one-character name leaves the default text in place.
                socialThemePublishAddress.setText(city.substring(0, city.length() - 1));
            }

        }

        socialThemeFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A Set's hashCode is the sum of its elements' hashCodes, and an Integer's
                // hashCode is its own value. So with one selected chip this is that chip's index;
                // for example, selecting position 3 gives 3.
                choice = selectPosSet.hashCode();
                id = labels.get(selectPosSet.hashCode()).get("topicId");
                // Redraws the chips so the adapter's getView reapplies the bold green style to the
                // new choice and the grey style to the others.
                socialThemeFlowlayout.onChanged();
                //点击显示
                socialThemeLabel.setText(labels.get(selectPosSet.hashCode()).get("topicName"));
                socialThemeLabel.setVisibility(View.VISIBLE);
            }
        });

        socialThemeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text reaches 200 characters; it doesn't cut the text.
                if(s.toString().length() >=  200){
                    MyToast.t(ThemePublishActivity.this,"最多输入200个字");
                }
            }
        });

        socialThemeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text box clears the emoji flag, so changeView hides the panel and
                // restores the emoji icon.
                isBindToBarEditText = false;
                changeView();
            }
        });

        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        // Routes taps on emoji in the panel into socialThemeEdit, passing the same 200 figure used
        // by the watcher above.
        globalOnItemClickManager.attachToEditText(socialThemeEdit, 200);

        FragmentFactory factory = FragmentFactory.getSingleFactoryInstance();
        // The panel holds a single emoji page from the shared factory; it is added to fragments,
        // which backs the ViewPager adapter.
        EmotiomComplateThemeFragment f1 = (EmotiomComplateThemeFragment) factory.getThemeFragment(1);
        fragments.add(f1);

        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getSupportFragmentManager(), fragments);
        socialThemeEmoji.setAdapter(adapter);

    }

    //获取最热话题列表
    private void getThemeList() {
        // Query asks for topics of type 1; the result fills labels and then the flow layout.
        String url = C.themeList + "topicType=1";

        MyHttpRequest.getRequest(url, this,null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // A reply whose isSuccess is false shows the server message and leaves labels and
                // the chips unchanged.
                if (response.body().isSuccess) {
                    try {
                        JSONArray array = new JSONObject(response.body().toJsonString()).getJSONArray("resultData");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("topicId", object.getString("id"));
                            // A topic named Travel is stored as # Travel #, with the narrow spaces
                            // on both sides of the name.
                            map.put("topicName", "#" + narrow_blank_space + object.getString("topicName") + narrow_blank_space + "#");
                            labels.add(map);
                        }

                        // Adapter is set only after labels is filled, so every position it draws
                        // has a map. Each chip's style depends on choice, which onChanged makes it
                        // re-read.
                        socialThemeFlowlayout.setAdapter(new TagAdapter<Map<String, String>>(labels) {
                            @Override
                            public View getView(FlowLayout parent, int position, Map<String, String> o) {
                                TextView tv = (TextView) inflater.inflate(R.layout.near_social_theme_item,
                                        socialThemeFlowlayout, false);
                                tv.setText(labels.get(position).get("topicName"));

                                if (choice == position) {
                                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv.setTextColor(Color.parseColor("#27c084"));
                                    tv.setBackgroundResource(R.drawable.shape_social_theme_green);
                                } else {
                                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    tv.setTextColor(Color.parseColor("#666666"));
                                    tv.setBackgroundResource(R.drawable.shape_social_theme_grey);
                                }
                                return tv;
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MyToast.t(ThemePublishActivity.this, response.body().message);
                }

            }
        });
    }

    /**
     * One handler for the title back, publish, topic switch, emoji toggle and the three controls
     * of the photo sheet.
     */
    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.social_theme_other_theme,R.id.social_theme_bottom_ll, R.id.social_theme_bottom_paizhao, R.id.social_theme_bottom_xiangce, R.id.social_theme_bottom_cancle,R.id.social_theme_publish_emoji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:  //返回
                exitDialog();

                break;
            case R.id.common_right_txt:  //发布
                // The guest account, recognised by a fixed email, is sent to login instead of
                // being allowed to publish.
                if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(this);
                } else {
                    uploadImg();
                }

                break;
            case R.id.social_theme_other_theme:  //换个话题试试

                Intent intent = new Intent(ThemePublishActivity.this, TopicsListActivity.class);
                // Result code 99 is handled in onActivityResult, which moves the highlight and
                // sets label and id from the returned extras.
                startActivityForResult(intent,99);
                break;
            case R.id.social_theme_publish_emoji:
                // Flips between the emoji panel and the keyboard; changeView then applies the new
                // state.
                if (isBindToBarEditText) {
                    isBindToBarEditText = false;
                } else {
                    isBindToBarEditText = true;
                }
                changeView();
                break;
            // Tapping the sheet's backdrop, like cancel, only hides the sheet.
            case R.id.social_theme_bottom_ll:

                socialThemeBottomLl.setVisibility(View.GONE);
                break;
            case R.id.social_theme_bottom_paizhao:  //拍照

                socialThemeBottomLl.setVisibility(View.GONE);
                // Type 1 asks for permissions and then opens the camera; type 2 asks for the same
                // permissions and then opens the gallery.
                getQuanXian(1);
                break;
            case R.id.social_theme_bottom_xiangce:  //相册

                socialThemeBottomLl.setVisibility(View.GONE);
                getQuanXian(2);
                break;
            case R.id.social_theme_bottom_cancle:  //取消

                socialThemeBottomLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Confirmation shown by the title back button and by the system back key. Only confirming
     * finishes the activity and drops the draft; cancel or a tap outside keeps editing.
     */
    private void exitDialog() {
        final Dialog showDialog = new Dialog(ThemePublishActivity.this, R.style.AgreementDialog);	       //设置style
        LayoutInflater from = LayoutInflater.from(ThemePublishActivity.this);							//创建视图层对象
        View inflate = from.inflate(R.layout.common_default_dialog, null);						//inflate加载视图
        TextView tv_title = (TextView) inflate.findViewById(R.id.common_default_dialog_title);  //加载头
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.common_default_dialog_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.common_default_dialog_sure);


        tv_title.setText("退出此次编辑");
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_cancel.setText("取消");
        tv_sure.setText("确定");

        showDialog.setContentView(inflate);												//设置关联对象
        Window window = showDialog.getWindow();											//获得窗口
        // The window is full screen, so the layout's own background forms the dimmed area around
        // the dialog box.
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); 	//设置窗口宽高
        window.setGravity(Gravity.CENTER);     			//居中显示
        showDialog.setCanceledOnTouchOutside(true);    	//设置点击弹框外的区域关闭Dialog
        showDialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Result codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
    private final int REQUEST_CODE_PICK_IMAGE = 200;

    /**
     * True while the emoji panel should show in place of the soft keyboard.
     */
    private boolean isBindToBarEditText = false;
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Created with the activity on the main thread, so messages run there. That lets the timer
     * thread in changeView change views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sets the panel and icon again 100 ms after changeView's first call, once the
            // keyboard hide request has been made.
            if (msg.what == 1) {//显示表情面板
                socialThemeEmoji.setVisibility(View.VISIBLE);
                socialThemeEmojiIv.setBackgroundResource(R.drawable.themepublish_keyboardb);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Uses isBindToBarEditText: true hides the keyboard and shows the panel with the keyboard
     * icon, false hides the panel and shows the emoji icon.
     */
    private void changeView() {
        if (isBindToBarEditText) {
            Tools.hideInputKeyboard(this,socialThemeEdit);
            try {
                socialThemeEmoji.setVisibility(View.VISIBLE);

                socialThemeEmojiIv.setBackgroundResource(R.drawable.themepublish_keyboardb);
                // Timer fires on its own thread, so it only posts a message; the handler does the
                // view work on the main thread.
                Timer timer = new Timer();
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                timer.schedule(task2, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            socialThemeEmoji.setVisibility(View.GONE);
            socialThemeEmojiIv.setBackgroundResource(R.drawable.themepublish_emoji);

        }
    }


    /**
     * Renders urls as square tiles; image entries show a thumbnail and delete button, and the
     * trailing placeholder shows the add button.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器

        public GridAdapter() {
            inflater = LayoutInflater.from(ThemePublishActivity.this);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public String getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.near_social_publish_item, parent, false);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.social_publish_item_rl);
                holder.iv = (RoundCornerImageView) convertView.findViewById(R.id.social_publish_item_iv);
                holder.delete = (ImageView) convertView.findViewById(R.id.social_publish_item_delete);
                holder.add = (ImageView) convertView.findViewById(R.id.social_publish_item_add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rl.getLayoutParams();
            // Four tiles share the screen width minus 75 dp. If the screen is 1080 px and dp2px
            // returns 225, each side is (1080 - 225) / 4 = 213 px after integer division.
            layoutParams.height = (Tools.getScreenWidth(ThemePublishActivity.this) - Tools.dp2px(ThemePublishActivity.this, 75)) / 4;
            layoutParams.width = (Tools.getScreenWidth(ThemePublishActivity.this) - Tools.dp2px(ThemePublishActivity.this, 75)) / 4;
            holder.rl.setLayoutParams(layoutParams);

            // Only the last entry, and only when shorter than 4 characters, is drawn as the add
            // tile; a full grid of 8 images has no add tile.
            if (position == urls.size() - 1 && urls.get(position).length() < 4) {   //最后一个

                holder.delete.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
                String path = urls.get(position);
                Glide.with(ThemePublishActivity.this).load(path).into(holder.iv);

            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full grid holds 8 images and no placeholder. Before one is removed, the
                    // placeholder is appended, so after removal there are 7 images plus the add
                    // tile.
                    if (urls.size() == 8 && urls.get(7).length() > 4) {
                        urls.add("url");
                    }
                    // Looks up the compressed file by the exact entry instance before the entry
                    // leaves urls. It is null when compression failed or hasn't finished yet.
                    File file = compressedFiles.remove(urls.get(position));
                    urls.remove(position);
                    // The file recorded for the removed entry, if its compression finished, is
                    // dropped from the upload list.
                    if (file != null) {
                        files.remove(file);
                    }
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the placeholder opens the camera or gallery sheet; taps on image tiles
                    // do nothing here.
                    if (urls.get(position).length() < 4) {
                        Tools.hideInputKeyboard(ThemePublishActivity.this,socialThemeBottomLl);
                        socialThemeBottomLl.setVisibility(View.VISIBLE);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            RelativeLayout rl;
            RoundCornerImageView iv;
            ImageView delete;
            ImageView add;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same options for gallery and camera images; Tiny gets 500 * 1024 = 512000 as the size
        // setting.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.size = 500 * 1024;
        if (resultCode == RESULT_OK) {
            // Topic result from TopicsListActivity: the returned label is matched against the
            // hot-topic names to move the highlight.
            if (requestCode == 99&&data!=null) {

                boolean isChoice = false;
                KLog.i(data.getStringExtra("label") + data.getStringExtra("id"));
                // Compares against every label, so when names repeat the last match sets choice.
                for (int i = 0; i < labels.size(); i++) {
                    if (labels.get(i).get("topicName").equals(data.getStringExtra("label"))) {
                        choice = i;
                        isChoice = true;
                    }
                }
                // If the label isn't found, choice still holds the old index here, so that chip is
                // set to unselected before choice is reset.
                if (choice>-1) {
                    socialThemeFlowlayout.getChildAt(choice).setSelected(isChoice);
                }
                if (!isChoice) {
                    choice = -1;
                }
                socialThemeFlowlayout.onChanged();
                socialThemeLabel.setText(data.getStringExtra("label"));
                // The returned id is used even when its label isn't among the hot topics, so any
                // topic from the list screen can be published.
                id = data.getStringExtra("id");
                socialThemeLabel.setVisibility(View.VISIBLE);
            }

            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (data != null) {
                    Uri uri = data.getData();
                    final String path = UriToPathUtil.getRealFilePath(this, uri);
                    // Inserts before the placeholder. With 7 images plus the add tile, the size
                    // becomes 9 and the placeholder at index 8 is removed, leaving 8 images.
                    urls.add(urls.size() - 1, path);
                    if (urls.size() == 9) {
                        urls.remove(8);
                    }

                    Tiny.getInstance().source(uri).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            //返回结果
                            if (isSuccess && hasEntry(path)) {
                                File file = new File(outfile);
                                // Files are appended only when compression succeeds, and in
                                // callback order. So files can be shorter than, or ordered
                                // differently from, the image entries in urls, and the delete
                                // handler removes the file recorded for the deleted entry.
                                files.add(file);
                                compressedFiles.put(path, file);
                                // Redraws the grid once the compressed file is recorded.
                                gridAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                // imageUri is set when the camera is launched and restored from the saved state
                // if this activity was recreated while the camera was open.
                if (resultCode == RESULT_OK && imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
                    // The String instance stored in urls is the one captured here, so the identity
                    // checks in the callback and delete handler match it.
                    final String photoPath = imageUri.getPath();
                    urls.add(urls.size() - 1, photoPath);
                    if (urls.size() == 9) {
                        urls.remove(8);
                    }

                    // Compresses the file the camera wrote to imageUri's path, then queues it
                    // under the same rule as gallery picks.
                    Tiny.getInstance().source(imageUri.getPath()).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            //返回结果
                            if (isSuccess && hasEntry(photoPath)) {
                                File file = new File(outfile);
                                files.add(file);
                                compressedFiles.put(photoPath, file);
                                gridAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps imageUri across recreation; onCreate reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Compares with == on purpose: urls entries and compressedFiles keys are matched by instance,
     * in line with the IdentityHashMap. An equal path from another pick doesn't count.
     */
    private boolean hasEntry(String entry) {
        for (String url : urls) {
            if (url == entry) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back key asks for confirmation through the same dialog instead of closing at once.
        exitDialog();
    }


    /**
     * Checks that there is text and then a topic, in that order; the first missing one shows a
     * toast and stops. Otherwise it sends one multipart request with the fields and files.
     */
    private void uploadImg() {

        if (TextUtils.isEmpty(socialThemeEdit.getText().toString())) {
            MyToast.t(this, "请输入内容");
            return;
        }
        if (Tools.isNull(id)) {
            MyToast.t(this, "请选择热门话题");
            return;
        }
        String city = MySharedData.sharedata_ReadString(this, "city");
        Map<String, String> map = new HashMap<>();
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        // Same no-location test as init; without location, latitude, longitude and place are sent
        // as empty strings.
        if (Tools.isNull(city) || "4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lat_")) || "4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
            map.put("latitude", "");
            map.put("longitude", "");
            map.put("place", "");
        } else if (!Tools.isNull(city)) {
            map.put("latitude", MySharedData.sharedata_ReadString(this, "lat_"));
            map.put("longitude", MySharedData.sharedata_ReadString(this, "lon_"));
            map.put("place", city);

        }

        map.put("content", socialThemeEdit.getText().toString());
        map.put("id", id);
        //上传内容和图片
        MyHttpRequest.upLoadFiles(C.socialCycleCreate, this, map, "images", files, new DialogCallback<LzyResponse>(ThemePublishActivity.this,false){
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // Success records the completion event and closes the screen; failure shows the
                // server message and keeps the draft.
                if (response.body().isSuccess) {
                    StatService.onEvent(ThemePublishActivity.this, "015", "发布完成", 1);

                    finish();

                } else {
                    MyToast.t(ThemePublishActivity.this, response.body().message);
                }
            }
        });
    }


    /**
     * 获取相机权限
     */
    private void getQuanXian(final int type) {
        //权限申请框架
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        needPermissions
                )
                .callback(new PermissionListener() {
                    /**
                     * Successful authorization.
                     *
                     * @param requestCode  the request code.
                     * @param grantPermissions the list of permissions.
                     */
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == 100) {
                            // Re-checks that every requested permission is actually held before
                            // launching; otherwise it points the user to the settings screen.
                            if (AndPermission.hasPermission(ThemePublishActivity.this, grantPermissions)) {
                                // 这里已经获取到了摄像头的权限，想干嘛干嘛了可以。

                                if (type == 1) {
                                    imageUri = null;
                                    // Camera output goes to a .png file named with the current
                                    // milliseconds in external storage root; onActivityResult
                                    // reads this path back.
                                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png"));

                                    Intent intent = new Intent();
                                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
                                } else {
                                    // Any type other than 1 opens the image picker.
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                }

                            } else {
                                // 申请权限成功回调，但是不包含我要申请的权限
                                AndPermission.defaultSettingDialog(ThemePublishActivity.this, 200)
                                        .setMessage("我们需要的存储和相机权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .show();
                            }
                        }
                    }

                    /**
                     * Failed authorization.
                     *
                     * @param requestCode the request code.
                     */
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == 100) {
                            // The failure callback also re-checks the real permission state and
                            // launches the camera or picker just as onSucceed does when all are
                            // held.
                            if (AndPermission.hasPermission(ThemePublishActivity.this, deniedPermissions)) {
                                // 这里已经获取到了摄像头的权限，想干嘛干嘛了可以。

                                if (type == 1) {
                                    imageUri = null;
                                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png"));

                                    Intent intent = new Intent();
                                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
                                } else {

                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                }

                            } else {
                                AndPermission.defaultSettingDialog(ThemePublishActivity.this, 200)
                                        .setMessage("我们需要的存储和相机权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .show();
                            }
                        }
                    }
                })
                //rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，而不是直接申请
                .rationale((requestCode, rationale) -> {
                    // Shown when a permission was refused before; it asks the user to agree before
                    // the system prompt appears again.
                    AndPermission.rationaleDialog(ThemePublishActivity.this, rationale).show();
                })
                .start();

    }

    @Override
    protected void onPause() {
        // Analytics pause calls are wrapped so that an exception from them cannot stop
        // super.onPause from running.
        try{
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Analytics resume calls are wrapped, and any exception is ignored, so super.onResume
        // always runs.
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }
}
