/*
 * Records a voice clip while the user holds a button, lets them play it back or delete it, and
 * uploads it as a social post together with location data read from shared preferences. A single
 * int, type, drives the flow: 0 means nothing is recorded, 1 recording, 2 a kept clip that is
 * idle, and 3 that clip playing. The touch listener, the click handler, the playback completion
 * callback and deleteVoice move it between these values. The clip's file path is rebuilt from
 * start_time wherever it is needed, so start_time must stay unchanged between recording and
 * upload. Publishing also needs the agreement checkbox, tracked in ischoice, to be set.
 */
package com.renvalia.near.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VociePublishActivity extends BaseActivity{
    /**
     * start_time names the recording file; length is the hold duration in milliseconds, set on
     * release and sent to the server in whole seconds.
     */
    private long start_time,end_time,length;
    //录音
    private AudioRecoderUtils mAudioRecoderUtils;
    //播放
    private MediaPlayer mMediaPlayer;
    /**
     * Recording state: 0 none, 1 recording, 2 recorded and idle, 3 playing. Buttons, icons and
     * visibility are switched to match each value.
     */
    private int type=0;
    /**
     * Animation shown on social_vocie_anim while the button is held; kept here so release and
     * onDestroy can stop it.
     */
    private AnimationDrawable AniDraw;
    /**
     * Hold-to-record button, looked up by hand rather than bound, and hidden once a clip is kept.
     */
    LinearLayout vocie_iv;
    /**
     * Agreement checkbox state; it starts checked, and upload only runs while it is true.
     */
    private boolean ischoice=true;

    @BindView(R.id.social_vocie_back)
    LinearLayout back;
    @BindView(R.id.social_vocie_re)
    RelativeLayout socialVocieRe;
    @BindView(R.id.social_vocie_right)
    TextView right;
    @BindView(R.id.social_vocie_init)
    TextView vocie_init;
    @BindView(R.id.social_vocie)
    ImageView sound_voice;
    @BindView(R.id.social_vocie_anim)
    ImageView social_vocie_anim;
    @BindView(R.id.social_vocie_delete)
    ImageView vocie_delete;
    @BindView(R.id.social_vocie_choice)
    ImageView vocieChoice;
    @BindView(R.id.social_vocie_xieyi)
    TextView vocieXieyi;
    @BindView(R.id.social_vocie_sure)
    LinearLayout sure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.near_social_voice_publish);
        super.onCreate(savedInstanceState);
        initState();
        vocie_iv=(LinearLayout) findViewById(R.id.social_vocie_jump);
        // One recorder and one player serve the whole activity; the player is reused for every
        // playback and released in onDestroy.
        mAudioRecoderUtils = new AudioRecoderUtils();
        mMediaPlayer = new MediaPlayer();
        // A touch listener rather than a click listener, so one press spans the recording: down
        // starts it and up decides whether to keep it.
        vocie_iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording only starts from the empty state, so a press while a clip
                        // exists does nothing on down.
                        if(type==0){
                            type=1;
                            vocie_iv.setBackgroundResource(R.drawable.vocie_luru);
                            social_vocie_anim.setVisibility(View.VISIBLE);
                            social_vocie_anim.setBackgroundResource(R.drawable.voice_luru_anim);
                            AniDraw=(AnimationDrawable)social_vocie_anim.getBackground();
                            AniDraw.start();
                            // The start time also becomes the file name given to the recorder,
                            // which bofang, deleteVoice and upload later rebuild.
                            start_time =System.currentTimeMillis();
                            length=0;
                            mAudioRecoderUtils.startRecord(""+start_time);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release is handled whatever type is, and length is recomputed from the
                        // two timestamps each time.
                        end_time=System.currentTimeMillis();
                        length=end_time-start_time;
                        AniDraw.stop();
                        social_vocie_anim.setVisibility(View.GONE);
                        // Clips of 2 seconds or less are discarded. A 1800 ms hold stops the
                        // recorder and returns to type 0 with a toast. A 3500 ms hold is kept as
                        // type 2: play and delete appear, the record button hides, and the publish
                        // button turns green.
                        if(end_time-start_time>1000*2){
                            mAudioRecoderUtils.stopRecord();
                            type=2;
                            sound_voice.setBackgroundResource(R.drawable.voice_start);
                            sure.setBackgroundResource(R.drawable.bg_btn_green_702);
                            sound_voice.setVisibility(View.VISIBLE);
                            vocie_delete.setVisibility(View.VISIBLE);
                            vocie_iv.setVisibility(View.GONE);

                        }else {
                            vocie_init.setText("");
                            Toast.makeText(VociePublishActivity.this,"时间太短",Toast.LENGTH_SHORT).show();
                            sure.setBackgroundResource(R.drawable.bg_btn_grey_702);
                            vocie_iv.setBackgroundResource(R.drawable.social_sound_jump);
                            vocie_iv.setVisibility(View.VISIBLE);
                            vocie_delete.setVisibility(View.GONE);
                            sound_voice.setVisibility(View.GONE);
                            type=0;
                            mAudioRecoderUtils.stopRecord();
                        }
                        break;
                }
                // Returning true consumes the gesture, so ACTION_UP reaches this listener after
                // ACTION_DOWN.
                return true;
            }
        });

        //录音回调
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // time is in milliseconds and is shown in whole seconds. The label stops updating
                // past 60: at 60999 ms it shows 60, and from 61000 ms on it keeps that value.
                if(time/1000<=60) {
                    vocie_init.setText(time / 1000 + "\"");
                }
            }
            @Override
            public void onStop(String filePath) {
            }
        });
    }

    @OnClick({R.id.social_vocie_back, R.id.social_vocie_right, R.id.social_vocie,
            R.id.social_vocie_delete, R.id.social_vocie_choice, R.id.social_vocie_xieyi, R.id.social_vocie_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.social_vocie_back:    //返回
                finish();
                break;
            case R.id.social_vocie_right:   //说说规则
                Intent webview = new Intent(VociePublishActivity.this, ShowGoodsInfoWebView.class);
                webview.putExtra("url", C.helpCenter);
                startActivity(webview);
                break;
            case R.id.social_vocie:         //播放
                // The play button toggles. From 2 it starts playback and shows the stop icon; from
                // 3 it pauses and shows the start icon. Taps in any other state are ignored.
                if (type == 2) {
                    type = 3;
                    try {
                        bofang("" + start_time);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    sound_voice.setBackgroundResource(R.drawable.voice_stop);
                } else if (type == 3) {
                    type = 2;
                    sound_voice.setBackgroundResource(R.drawable.voice_start);
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                }
                break;
            case R.id.social_vocie_delete:  //删除
                deleteDialog();
                break;
            case R.id.social_vocie_choice:  //choice
                if (ischoice) {
                    ischoice = false;
                    vocieChoice.setBackgroundResource(R.drawable.unchoosed_grey_30);
                } else {
                    ischoice = true;
                    vocieChoice.setBackgroundResource(R.drawable.social_choosed_grey_30);
                }
                break;
            case R.id.social_vocie_xieyi:       //协议
                // Opened for a result with request code 1; onActivityResult checks the agreement
                // again when this page returns result code 1.
                Intent intent = new Intent(this, ShowGoodsInfoWebView.class);
                intent.putExtra("url", C.webUrl + "/webApp/staticHtml/userServicesAgreement");
                startActivityForResult(intent, 1);
                break;
            case R.id.social_vocie_sure:        //发布
                // A playing clip is paused and set back to 2 before the publish checks below.
                if (type == 3) {
                    type = 2;
                    sound_voice.setBackgroundResource(R.drawable.voice_start);
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                }
                // Upload needs a kept clip and the agreement checked; otherwise a toast names
                // whichever is missing.
                if (type == 2 || type == 3) {
                    if (ischoice) {
                        upload();
                    } else {
                        MyToast.t(this, "请先同意示例出行用户服务协议");
                    }
                } else {
                    MyToast.t(this, "请先录制语音");
                }

                break;
        }
    }

    /**
     * Pauses playback, removes the clip file if it exists, and restores the empty record screen
     * with type 0. Any exception ends the reset silently at the step that threw.
     */
    private void deleteVoice() {
        try{
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
            File file1=new File(Environment.getExternalStorageDirectory()+"/resources/"+""+start_time+".amr");
            if(file1.isFile()){
                file1.delete();
            }
            vocie_init.setText("");
            sure.setBackgroundResource(R.drawable.bg_btn_grey_702);
            vocie_iv.setBackgroundResource(R.drawable.social_sound_jump);
            vocie_iv.setVisibility(View.VISIBLE);
            vocie_delete.setVisibility(View.GONE);
            sound_voice.setVisibility(View.GONE);
            type=0;
        }catch (Exception e){

        }

    }



    //播放
    public void bofang(String data) throws IOException {
        // Plays the clip for the given start_time key. The player is reset first so setDataSource
        // can be called again on the reused instance. prepare is synchronous, so a missing file
        // throws IOException to the caller.
        if (mMediaPlayer!=null) {
            mMediaPlayer.reset();//重置为初始状态
        }

        mMediaPlayer.setDataSource(Environment.getExternalStorageDirectory()+"/resources/"+data+".amr");//设置源文件地址
        // When playback ends on its own, the state returns to 2 and the play icon comes back, so
        // the next tap replays from the start.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                type=2;
                sound_voice.setBackgroundResource(R.drawable.voice_start);
            }
        });
        if(!mMediaPlayer.isPlaying()){
            mMediaPlayer.prepare();//缓冲
            mMediaPlayer.start();//开始
        }else{
            mMediaPlayer.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the animation and any recording still in progress, then releases the player and
        // nulls it so it is not touched after destruction.
        if(AniDraw!=null&&AniDraw.isRunning()){
            AniDraw.stop();
        }
        if(type==1&&mAudioRecoderUtils!=null){
            mAudioRecoderUtils.stopRecord();
            type=0;
        }
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
        super.onDestroy();
    }

    /**
     * Posts the clip file as the multipart field "audio", with user id, coordinates, city, area, a
     * joined address and the length, all read from shared preferences or fields.
     */
    public void upload() {
        String url = C.socialPublishVoice;

        String fileName=Environment.getExternalStorageDirectory()+"/resources/"+start_time+".amr";

        String city = MySharedData.sharedata_ReadString(this, "city");
        String area = MySharedData.sharedata_ReadString(this, "Direction");
        String province = MySharedData.sharedata_ReadString(this, "province");
        String address =MySharedData.sharedata_ReadString(this, "address");
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySharedData.sharedata_ReadString(this,"cardid"));
        map.put("longitude", MySharedData.sharedata_ReadString(this,"lon_"));
        map.put("latitude", MySharedData.sharedata_ReadString(this,"lat_"));
        map.put("city", city);
        map.put("area", area);
        // Joined as province,city,area,address, for example "P,C,A,X".
        map.put("address", province+","+city+","+area+","+address);

        // Length is sent in whole seconds and capped at 60: 3500 ms sends 3, and 75000 ms sends
        // 60.
        if((length/1000)>60){
            map.put("length", "60");
        }else {
            map.put("length", ""+(length/1000));
        }


        MyHttpUtils.getInstance().postFile(this, true, true, url, map, "audio", fileName ,new MyHttpUtils.XCallBack() {
            @Override
            public void onResponse(String result) {
                Log.i("sampleapp", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the activity opens the confirmation screen and closes itself;
                    // otherwise the server's message is shown as a toast. Malformed JSON is only
                    // logged.
                    if (jsonObject.getBoolean("isSuccess")) {
                        Intent intent=new Intent(VociePublishActivity.this,PublishOkActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        MyToast.t(VociePublishActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {

            }
        });
    }




    //确认删除录音对话框
    private void deleteDialog() {
        // The custom layout is placed into the dialog window after show(). Confirm deletes the
        // clip and dismisses; cancel only dismisses.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.df_drive_shortdistance_dialog_init, null);
        TextView shortdistanceText = (TextView) view.findViewById(R.id.shortdistance_dialog_content);
        shortdistanceText.setText("确认删除录音么？");
        Button cancle = (Button) view.findViewById(R.id.shortdistance_dialog_cancle);
        Button okBtn = (Button) view.findViewById(R.id.shortdistance_dialog_oks);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVoice();
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 marks the agreement accepted; the request code is not checked.
        if(resultCode==1){
            ischoice=true;
            vocieChoice.setBackgroundResource(R.drawable.social_choosed_grey_30);
        }
    }
}
