package com.renvalia.near.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment or reply: writes a comment on a road post, or a reply to one of its comments, and sends
 * it. Extras: "id" the post, "type" 1 a comment on the post (the default) or 2 a reply, "name" and
 * "parentCommentId" the comment replied to, "isHavePic" whether a picture may be attached (true
 * unless the caller says false). The post's screen reloads its comments when it comes back.
 */
public class SocialCommentActivity extends BaseActivity {

    /**
     * Request code for the gallery pick. onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 200;

    private LinearLayout back;
    private TextView title, send;
    private EditText content;
    private ImageView addPic, pic;

    private String id;
    private int type;
    private String parentCommentId;
    /**
     * The compressed picture to send, "" when none is attached.
     */
    private String picPath = "";
    /**
     * Guards against a second send while one is on its way; every failure clears it.
     */
    private boolean isSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_comment);
        initState();
        back = (LinearLayout) findViewById(R.id.common_title_back);
        title = (TextView) findViewById(R.id.common_title_txt);
        send = (TextView) findViewById(R.id.common_right_txt);
        content = (EditText) findViewById(R.id.social_comment_content);
        addPic = (ImageView) findViewById(R.id.social_comment_add);
        pic = (ImageView) findViewById(R.id.social_comment_pic);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Any type other than 2 counts as a comment on the post, both for the title and for the
        // parentCommentId that is sent.
        type = intent.getIntExtra("type", 1);
        parentCommentId = intent.getStringExtra("parentCommentId");
        String name = intent.getStringExtra("name");
        if (type == 2) {
            title.setText("回复");
        } else {
            title.setText("留言");
        }
        if (!TextUtils.isEmpty(name)) {
            content.setHint("回复 " + name + "：");
        }
        send.setText("发送");
        send.setVisibility(View.VISIBLE);
        // The default is true, so a caller that leaves out the extra still gets the add-picture
        // button.
        if (!intent.getBooleanExtra("isHavePic", true)) {
            addPic.setVisibility(View.GONE);
        }
        // The preview starts hidden and appears only once a compressed picture is ready.
        pic.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_CODE_PICK_IMAGE);
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the attached picture takes it off again.
                picPath = "";
                pic.setVisibility(View.GONE);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                // The text is trimmed first, so whitespace-only text counts as empty and is never
                // sent.
                if (text.length() == 0) {
                    MyToast.t(SocialCommentActivity.this, "请输入留言内容");
                    return;
                }
                // isSending is set before the request starts, so further taps are ignored until
                // onResponse or onFail clears it.
                if (!isSending) {
                    isSending = true;
                    sendComment(text);
                }
            }
        });
    }

    private void sendComment(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("topicId", id);
        map.put("userId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("content", text);
        // A reply names the comment it answers; a comment on the post leaves it empty.
        if (type == 2 && !TextUtils.isEmpty(parentCommentId)) {
            map.put("parentCommentId", parentCommentId);
        } else {
            map.put("parentCommentId", "");
        }
        MyHttpUtils.XCallBack callBack = new MyHttpUtils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // It is cleared before parsing, so a reply that is not valid JSON still lets the
                // user send again.
                isSending = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("isSuccess")) {
                        MyToast.t(SocialCommentActivity.this, "留言成功");
                        finish();
                    } else {
                        MyToast.t(SocialCommentActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                isSending = false;
                MyToast.t(SocialCommentActivity.this, "网络不稳定，请重试！");
            }
        };
        // With no picture the fields go as a plain post. With one, the same fields go along with
        // the file under the "images" part.
        if (TextUtils.isEmpty(picPath)) {
            MyHttpUtils.getInstance().post(this, true, false, C.socialcomment, map, callBack);
        } else {
            MyHttpUtils.getInstance().postFile(this, true, false, C.socialcomment, map, "images", picPath, callBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, leaves any picture already attached as it
        // was.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // The same 150 KB cap as the other social pictures.
            options.size = 150 * 1024;
            Tiny.getInstance().source(uri).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    // A new picture replaces the earlier one, so at most one picture is ever sent.
                    if (isSuccess) {
                        picPath = outfile;
                        pic.setVisibility(View.VISIBLE);
                        Glide.with(SocialCommentActivity.this).load(outfile).into(pic);
                    } else {
                        MyToast.t(SocialCommentActivity.this, "图片读取失败");
                    }
                }
            });
        }
    }
}
