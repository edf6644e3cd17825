/*
 * Shows an update dialog with a progress bar and a moving car image, and downloads an APK into the
 * app's external "apk" folder with OkGo while driving that bar. createDialog must run before
 * downloadApk, because the download callbacks use the dialog, views, params and totalWidth it sets
 * up. The percent label updates on every progress callback, but the bar and car move only when the
 * whole percent rises by one or more. Each event is also forwarded to an optional
 * IDownloadListener. On success or error the dialog is dismissed and the progress counters are
 * reset.
 */
package com.renvalia.publics.dialogCreate;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.DefaultAlertDialog;

import java.io.File;
import java.text.DecimalFormat;

public class ForceUpdateDialogImpl implements IDialogCreate {

    private Activity                context;
    private AlertDialog             dialog;
    private View                    view_uncomplete;
    private ImageView               ivCar;
    private TextView                tvPercent;
    private ViewGroup.LayoutParams  params;
    /**
     * Pixel width of the filled part, recomputed from download_precent on each redraw.
     */
    private float                   completeWidth = 0;
    /**
     * Last whole percent the bar was drawn at. Redraws are skipped until progress passes it.
     */
    private int                     download_precent = 0;
    private int                     totalUnComplete;
    private IDownloadListener       iDownloadListener;
    private String                  sFormat;
    /**
     * Pixel span the bar and car travel across, set in createDialog.
     */
    private int                     totalWidth;

    public ForceUpdateDialogImpl(Activity context) {
        this.context = context;
    }

    public void setiDownloadListener(IDownloadListener iDownloadListener) {
        this.iDownloadListener = iDownloadListener;
    }

    @Override
    public void createDialog() {
        // Span is the difference of the two dp2px results for 205dp and 59dp, truncated to int.
        totalWidth = (int) ((int) DpUtils.dp2px(context.getResources(),205) - DpUtils.dp2px(context.getResources(),59));
        View v = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null);
        view_uncomplete = v.findViewById(R.id.view_uncomplete);
        tvPercent = v.findViewById(R.id.tv_percent);
        ivCar = v.findViewById(R.id.iv_car);
        params = view_uncomplete.getLayoutParams();
        // The unfilled view starts at MATCH_PARENT so the bar begins empty. Progress later sets it
        // to a fixed pixel width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view_uncomplete.setLayoutParams(params);
        dialog = DefaultAlertDialog.getInstance().createDialog(context, v);
    }

    public void downloadApk(String url) {
        // File name is everything after the last slash. With no slash, lastIndexOf gives -1 and
        // the whole url is used.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        File dir = context.getExternalFilesDir("apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long rootDirectory = Tools.getRootDirectory();
        // Shows a toast and stops when Tools.getRootDirectory() returns less than 100, before any
        // request is sent.
        if (rootDirectory < 100) {
            MyToast.show("存储空间不足");
            return;
        }

        OkGo.<File>get(url).execute(new FileCallback(dir.getAbsolutePath(), filename) {
            int     currentPercent = 0;

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1 and the cast truncates, so 0.437 becomes 43.
                currentPercent = (int) (progress.fraction * 100);
                KLog.i("currentPercent " + currentPercent);
                // View changes are posted with runOnUiThread so they run on the UI thread
                // whichever thread delivers progress.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvPercent != null) {
                            tvPercent.setText(currentPercent + "%");
                        }
                    }
                });
                DecimalFormat df = new DecimalFormat("0.00");

                // Throttles redraws: with download_precent at 43, a callback at 43 is skipped and
                // one at 44 redraws.
                if (currentPercent - download_precent >= 1) {
                    download_precent = currentPercent;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Step per percent is totalWidth/100 rounded to two decimals. With
                            // totalWidth 438 the step is 4.38, so at 50% completeWidth is 219, the
                            // unfilled view gets 438 - 219 = 219 px, and the car shifts 219 px
                            // right.
                            sFormat = df.format(totalWidth / 100f);
                            completeWidth = download_precent * Float.parseFloat(sFormat);
                            KLog.e( "total: " + totalWidth + "  complete: " + completeWidth);
                            if (download_precent > 95) {
                                params.width = (int) (totalWidth - completeWidth);
                                view_uncomplete.setLayoutParams(params);
                                ivCar.setTranslationX(completeWidth);
                            } else {
                                params.width = (int) (totalWidth - completeWidth);
                                view_uncomplete.setLayoutParams(params);
                                ivCar.setTranslationX(completeWidth);
                            }
                        }
                    });
                }

                // The listener receives the raw percent on every callback, without the throttle.
                if (iDownloadListener != null) {
                    iDownloadListener.onProgress((int) (progress.fraction * 100));
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                // Success also writes "isUpdatting" = "no" to shared data and zeroes the counters,
                // so a later download starts from 0.
                dialog.dismiss();
                MySharedData.sharedata_WriteString(context, "isUpdatting", "no");
                download_precent =0 ;
                currentPercent = 0;

                download_precent = 0;
                completeWidth = 0;
                if (iDownloadListener != null) {
                    iDownloadListener.onSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<File> response) {
                // The message passed on comes from response.getException(). The dialog is
                // dismissed before the listener is told.
                MyToast.show("下载更新文件失败");
                dialog.dismiss();

                currentPercent = 0;
                download_precent = 0;
                completeWidth = 0;
                if (iDownloadListener != null) {
                    iDownloadListener.onError(response.getException().getMessage());
                }
            }
        });
    }
}
