package com.renvalia.driverFiles.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.share.ShareBottomDialog;

/**
 * 我的二维码：用户的邀请页地址做成二维码，可分享出去。
 * 从驾驶档案（extra "userID"）或网页（不带 extra，用本人的 cardid）打开。
 */
public class DFshareActivity extends BaseActivity {

    /**
     * 二维码边长（px）
     */
    private static final int QR_SIZE = 480;

    /**
     * Kept in a field because the share click sends the same string that is encoded into the QR
     * image.
     */
    private String shareUrl;
    private ShareBottomDialog shareBottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_share);
        initState();
        LinearLayout back = (LinearLayout) findViewById(R.id.common_title_back);
        TextView title = (TextView) findViewById(R.id.common_title_txt);
        TextView name = (TextView) findViewById(R.id.df_share_name);
        ImageView qrcode = (ImageView) findViewById(R.id.df_share_qrcode);
        Button share = (Button) findViewById(R.id.df_share_btn);
        title.setText("我的二维码");

        // Without the extra, as when opened from a web page, the signed-in user's own cardid is
        // used.
        String userID = getIntent().getStringExtra("userID");
        if (Tools.isNull(userID)) {
            userID = MySharedData.sharedata_ReadString(this, "cardid");
        }
        // The name and avatar always come from the signed-in user, even when memberId comes from
        // the extra.
        String memberName = MySharedData.sharedata_ReadString(this, "username");
        name.setText(memberName);
        shareUrl = C.GENERATE_QRCODE + "?memberName=" + memberName + "&memberAvatar="
                + MySharedData.sharedata_ReadString(this, "imgurl") + "&memberId=" + userID + "&webfrom=code";
        // If encoding fails, createQrImage returns null and the ImageView is left without a QR
        // image.
        qrcode.setImageBitmap(createQrImage(shareUrl, QR_SIZE));

        // Built once here and reused by every click of the share button.
        shareBottomDialog = new ShareBottomDialog(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBottomDialog.setDataDrawable(false, shareUrl, R.drawable.driver_share,
                        "我在用管车侠记录驾驶", "扫码加入管车侠，一起培养良好的驾驶习惯，还有加油金奖励！");
            }
        });
    }

    /**
     * 按地址生成黑白二维码（UTF-8，中文昵称不丢）；编码失败时返回 null（不显示二维码）
     */
    private static Bitmap createQrImage(String content, int size) {
        try {
            // The width and height requested are both size, so the matrix is size × size.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                    java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // One int per pixel, row by row. With QR_SIZE 480 that is 230,400 entries, and y *
            // size + x matches setPixels with stride size.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha and uses 2 bytes per pixel, which is enough for pure black and
            // white.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
