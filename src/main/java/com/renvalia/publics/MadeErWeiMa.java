package com.renvalia.publics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 生成二维码并存成 JPEG 文件，logo 不为 null 时画在中间(宽高为二维码的 1/5)
 */
public class MadeErWeiMa {

    /** 写成文件时为 true */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Returns false without writing anything when no bitmap is generated.
        Bitmap qr = QrCodeGenerator.generateBitmap(content, width, height, false);
        if (qr == null) {
            return false;
        }
        if (logo != null) {
            qr = addLogo(qr, logo);
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        // The mkdirs result is not checked. A folder that is still missing makes the stream below
        // throw, and the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return qr.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        int w = qr.getWidth();
        int h = qr.getHeight();
        if (logo.getWidth() == 0 || logo.getHeight() == 0) {
            return qr;
        }
        // Scale comes from the width alone, and the height keeps the logo's aspect ratio. For
        // example, a 500px code with a 200px logo gives 0.5, so the logo is drawn 100px wide.
        float scale = w / 5f / logo.getWidth();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qr, 0, 0, null);
        canvas.save();
        // The logo is placed centred and then scaled about the centre, so it stays centred at its
        // new size.
        canvas.scale(scale, scale, w / 2f, h / 2f);
        canvas.drawBitmap(logo, (w - logo.getWidth()) / 2f, (h - logo.getHeight()) / 2f, null);
        canvas.restore();
        return result;
    }
}
