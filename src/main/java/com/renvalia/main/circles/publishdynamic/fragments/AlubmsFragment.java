/*
 * Shows the device's images in a selectable grid with a folder popup, and captures new photos with
 * the system camera. onCreateView configures the picture selector, restores config, selection and
 * camera path from saved state, and builds the grid. It then asks for storage permission before
 * LocalMediaLoader fills the adapter and folder popup. Selection changes go out through onChange
 * and onResult to the IAlbumResultListener, and the host pushes its list back with
 * bindSelectLists. A camera shot passes a permission check, writes to the file in cameraPath and
 * returns through request code 909.
 */
package com.renvalia.main.circles.publishdynamic.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.widget.FolderPopWindow;
import com.renvalia.R;
import com.renvalia.main.circles.publishdynamic.interf.IAlbumResultListener;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.WeakHandler;
import com.renvalia.publics.klogutil.KLog;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid adapter's selection listener and the folder list's click listener.
 * setResultListener must be called before any selection change or camera result, because
 * resultListener is used without a null check.
 */
public class AlubmsFragment extends BaseMeidaFragment implements PictureImageGridAdapter.OnPhotoSelectChangedListener, PictureAlbumDirectoryAdapter.OnItemClickListener {
    private LocalMediaLoader mediaLoader;
    private FolderPopWindow folderWindow;
    protected PictureSelectionConfig config;
    /**
     * Capacity 9 matches maxSelectNum(9). The list is replaced by the config's list or the saved
     * selection in processShowPicSelector.
     */
    protected List<LocalMedia> selectionMedias = new ArrayList<>(9);
    /**
     * Media of the first folder from the last load. It starts empty, so the first load always
     * replaces it.
     */
    private List<LocalMedia> images = new ArrayList<>(100);
    /**
     * Absolute path of the file handed to the camera. It is kept across recreation through
     * onSaveInstanceState because onActivityResult reads it after the camera returns.
     */
    protected String cameraPath;
    private View view;
    private View viewTop;

    private IAlbumResultListener resultListener;

    private PictureImageGridAdapter adapter;
    private List<LocalMediaFolder> foldersList;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; instance()
     * only wraps it.
     */
    public AlubmsFragment() {

    }

    public static AlubmsFragment instance() {
        return new AlubmsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alubms, container, false);
        KLog.e("onCreateView__album");
        // initView looks up views in the inflated layout, so it runs after inflation and before
        // the view is returned.
        initView(savedInstanceState);
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        // The selector options are set before processShowPicSelector reads its configuration, so
        // the grid is built with them.
        processPicSelectorSetting();
        processShowPicSelector(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("onSaveInstanceState__album");
        // Saved so processShowPicSelector can restore the same config, camera path and selection
        // instead of reading the shared instance again.
        outState.putParcelable(PictureConfig.EXTRA_CONFIG, config);
        outState.putString("cameraPath", cameraPath);
        if (adapter != null) {
            PictureSelector.saveSelectorList(outState, adapter.getSelectedImages());
        }
    }

    private void processShowPicSelector(Bundle savedInstanceState) {

        // With saved state the parceled config is used; otherwise the shared
        // PictureSelectionConfig instance is used.
        if (savedInstanceState != null) {
            config = savedInstanceState.getParcelable(PictureConfig.EXTRA_CONFIG);
        } else {
            config = PictureSelectionConfig.getInstance();
        }

        selectionMedias = config.selectionMedias;
        // A restored selection overrides the config's list, and cameraPath is restored for a
        // camera result that is still pending.
        if (savedInstanceState != null) {
            selectionMedias = PictureSelector.obtainSelectorList(savedInstanceState);
            cameraPath = savedInstanceState.getString("cameraPath");

        }


        int themeId = config.themeStyleId;
        mActivity.setTheme(themeId);
        config.checkNumMode = true;

        // The config or obtainSelectorList may give null; replacing it with an empty list means
        // the adapter is always bound to a list.
        if (selectionMedias == null) selectionMedias = new ArrayList<>();
        RecyclerView rvPhotos = (RecyclerView) view.findViewById(R.id.rv_albums);
        // Lets the back key close the folder popup while the grid has focus.
        rvPhotos.setOnKeyListener(backlistener);
        viewTop = view.findViewById(R.id.view_top);
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        folderWindow = new FolderPopWindow(mActivity, config.mimeType);
        folderWindow.setPictureTitleView(null);
        folderWindow.setOnItemClickListener(this);
        // Keeps up to 30 detached item views ready for reuse. setHasFixedSize tells the
        // RecyclerView that adapter changes do not alter its own size.
        rvPhotos.setItemViewCacheSize(30);
        rvPhotos.setHasFixedSize(true);
        // Spacing and layout both take config.imageSpanCount, so the 2dp gaps match the number of
        // columns.
        rvPhotos.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
                ScreenUtils.dip2px(mActivity, 2), false));
        rvPhotos.setLayoutManager(new GridLayoutManager(mActivity, config.imageSpanCount));
        ((SimpleItemAnimator) rvPhotos.getItemAnimator()).setSupportsChangeAnimations(false);

        // The loader filters by the config's mime type, GIF setting and video duration bounds.
        mediaLoader = new LocalMediaLoader(mActivity, config.mimeType, config.isGif, config.videoMaxSecond,
                config.videoMinSecond);


        // Media is read only after storage permission is granted; a refusal shows a toast and
        // leaves the grid empty. onError is empty, so a failed request shows nothing.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 0: show the loading dialog
                            mHandler.sendEmptyMessage(0);
                            readLocalMedia();
                        } else {
                            ToastManage.s(mActivity, getString(R.string.picture_jurisdiction));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The adapter is created after the permission request is issued, so loadComplete checks it
        // for null. The current selection is bound before the adapter is attached.
        adapter = new PictureImageGridAdapter(mActivity, config);
        adapter.setOnPhotoSelectChangedListener(this);
        adapter.bindSelectImages(selectionMedias);
        rvPhotos.setAdapter(adapter);


        // Glide requests are resumed whenever the list is idle or being dragged. The adapter is
        // told it is scrolling only while a fling settles.
        rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        adapter.setScrolling(false);
                        // Any exception from Glide.with, such as when the activity is already
                        // destroyed, is printed and otherwise ignored.
                        try {
                            if (Glide.with(mActivity).isPaused()) {
                                Glide.with(mActivity).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setScrolling(true);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Loads all media asynchronously. Once loading completes, message 1 dismisses the dialog that
     * message 0 showed, whether or not any folder was found.
     */
    protected void readLocalMedia() {
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> fs) {
                // The first folder is marked checked and its media shown. Its list replaces images
                // only if it is at least as large: a reload giving 80 items while 100 are shown
                // keeps the old 100 and does not rebind the folder popup.
                if (fs.size() > 0) {
                    foldersList = fs;
                    LocalMediaFolder folder = fs.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    KLog.e("alubm " + localImg.size());
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                        folderWindow.bindFolder(fs);
                    }
                }
                if (adapter != null) {
                    if (images == null) {
                        images = new ArrayList<>(100);
                    }
                    adapter.bindImagesData(images);
                    KLog.e("loadComplete: " + images.size());
                }
                // 1: dismiss the loading dialog
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private void processPicSelectorSetting() {
        // Configures multiple selection of 1 to 9 images with no camera cell, no preview, crop,
        // compression or GIFs. Thumbnails are requested at 110 by 110, and the current selection
        // is passed in.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .showDirs(true)
                .enableCrop(false)
                .compress(false)
                .glideOverride(110, 110)
                .hideBottomControls(true)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(selectionMedias);

    }

    @Override
    public void onDestroy() {
        KLog.e("ondestory__album");
        // Clears the shared media list and the folder and selection lists. Pending handler
        // messages are then dropped so no dialog call runs after destruction.
        ImagesObservable.getInstance().clearLocalMedia();
        ActivityReleaseMemoryUtil.getInstance().clearList(foldersList, selectionMedias);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("onResume__album");
    }

    @Override
    public void onOpenDirs() {
        // The popup opens only once media has loaded. It then receives the current selection for
        // its check marks.
        if (folderWindow != null && images != null && images.size() > 0) {
            folderWindow.showAsDropDown(viewTop);
            List<LocalMedia> selectedImages = adapter.getSelectedImages();
            folderWindow.notifyDataCheckedStatus(selectedImages);
        }
    }

    @Override
    public void onTakePhoto() {
        requestCameraPermission();
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        onResult(selectImages);
    }

    /**
     * Sends the selection to the listener. The saved selection was bound to the adapter when the
     * grid was built, so it is already part of the list.
     */
    protected void onResult(List<LocalMedia> selectPhotos) {
        dismissDialog();
        resultListener.resultDatas(selectPhotos);
    }

    @Override
    public void onItemClick(String folderName, List<LocalMedia> images) {
        adapter.setShowCamera(false);
        adapter.setShowDirs(true);
        adapter.bindImagesData(images);
        folderWindow.dismiss();
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false leaves the back event unconsumed, so the host still handles it after
            // the popup closes.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                }
            }
            return false;
        }
    };

    public void setResultListener(IAlbumResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * The host pushes its selection back through this method. The adapter exists only after
     * onCreateView, so this must not be called before the view is built. The full rebind redraws
     * every check mark.
     */
    public void bindSelectLists(List<LocalMedia> selectImages) {
        KLog.e("activity通知相册变更选择的数据：" + selectImages.size());
        adapter.bindSelectImages(selectImages);

        adapter.notifyDataSetChanged();
    }

    /**
     * Any other what value is ignored but still returns true.
     */
    WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    showPleaseDialog();
                    break;

                case 1:
                    dismissDialog();
                    break;

            }

            return true;
        }
    });

    /**
     * The camera opens only after CAMERA permission is granted; a refusal shows a toast.
     */
    private void requestCameraPermission() {
        new RxPermissions(mActivity)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            startCamera();
                        } else {
                            ToastManage.s(mActivity, getString(R.string.picture_camera));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startCamera() {
        // A call that DoubleUtils.isFastDoubleClick reports as a fast repeat is dropped, so only
        // one camera intent is started.
        if (!DoubleUtils.isFastDoubleClick()) {
            startOpenCamera();
        }
    }

    protected String outputCameraPath = "";

    public void startOpenCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no app can handle image capture. The path is stored in cameraPath before
        // launch because, with EXTRA_OUTPUT, the photo is written to that file. 909 is the request
        // code matched in onActivityResult.
        if (cameraIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.createCameraFile(mActivity,
                    PictureConfig.TYPE_IMAGE, outputCameraPath, ".JPEG");
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile, cameraIntent);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 909);
        }


    }

    private Uri parUri(File cameraFile, Intent cameraIntent) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(mActivity, "com.renvalia.fileProvider", cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            List<LocalMedia> localMedias = new ArrayList<>();

            switch (requestCode) {
                case 909:
                    KLog.e("拍照返回结果");
                    // The media scanner broadcast makes the new file visible to MediaStore
                    // queries.
                    File file = new File(cameraPath);

                    Intent intentBc = new Intent();
                    Uri uri = Uri.fromFile(file);
                    intentBc.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intentBc.setData(uri);
                    mActivity.sendBroadcast(intentBc);

                    final LocalMedia media = new LocalMedia();
                    media.setPath(cameraPath);
                    media.setPictureType(PictureMimeType.createImageType(cameraPath));
                    media.setMimeType(PictureConfig.TYPE_IMAGE);

                    localMedias.add(media);
                    // localMedias holds only the photo, so the index is 0 and the earlier
                    // selection goes in front: selected A and B give A, B, photo. That list
                    // replaces the adapter's selection and is sent to the listener.
                    localMedias.addAll(localMedias.size() > 0 ? localMedias.size() - 1 : 0, adapter.getSelectedImages());
                    adapter.bindSelectImages(localMedias);
                    resultListener.resultDatas(localMedias);


                    if (adapter != null) {
                        // The photo is also added to the folder popup's data.
                        manualSaveFolder(media);
                    }

                    // Looks up the newest recent entry under the DCIM camera directory and, if one
                    // is found, deletes it through removeImage.
                    int lastImageId = getLastImageId(false);
                    if (lastImageId != -1) {
                        removeImage(lastImageId, false);
                    }

                    break;


            }
        } else if (resultCode != AppCompatActivity.RESULT_CANCELED && resultCode == UCrop.RESULT_ERROR) {
            Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            ToastManage.s(mActivity, throwable.getMessage());
        }
    }

    /**
     * 把拍照得到的图片加入相册文件夹
     */
    private void manualSaveFolder(LocalMedia media) {
        // If media was never loaded, foldersList is null; the resulting exception is caught and
        // printed, and the folders stay unchanged.
        try {
            createNewFolder(foldersList);
            LocalMediaFolder folder = getImageFolder(media.getPath(), foldersList);
            // The first folder is treated as the camera roll: it takes the photo as cover, the
            // images list and one more in its count.
            LocalMediaFolder cameraFolder = foldersList.size() > 0 ? foldersList.get(0) : null;
            if (cameraFolder != null && folder != null) {
                // 相机胶卷
                cameraFolder.setFirstImagePath(media.getPath());
                cameraFolder.setImages(images);
                cameraFolder.setImageNum(cameraFolder.getImageNum() + 1);
                // 拍照相册
                int num = folder.getImageNum() + 1;
                // The folder matching the photo's directory gets one more in its count, the photo
                // at the front of its list and the photo as cover. The popup is then rebound.
                folder.setImageNum(num);
                folder.getImages().add(0, media);
                folder.setFirstImagePath(cameraPath);
                folderWindow.bindFolder(foldersList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个"相机"专属的相册文件夹
     */
    protected void createNewFolder(List<LocalMediaFolder> folders) {
        // Runs only when no folder exists, so manualSaveFolder always finds a first folder to
        // treat as the camera roll.
        if (folders.size() == 0) {
            // 没有图片文件夹就创建一个
            LocalMediaFolder newFolder = new LocalMediaFolder();
            String folderName = getString(R.string.picture_camera_roll);
            newFolder.setName(folderName);
            newFolder.setPath("");
            newFolder.setFirstImagePath("");
            folders.add(newFolder);
        }
    }

    /**
     * 获取图片所在的文件夹，没有则新建一个
     */
    protected LocalMediaFolder getImageFolder(String path, List<LocalMediaFolder> folders) {
        File imageFile = new File(path);
        File folderFile = imageFile.getParentFile();

        // Folders are matched by directory name alone, not by full path: a photo at
        // /storage/emulated/0/DCIM/Camera/a.JPEG matches the first folder named Camera. With no
        // match, a folder with that name, path and cover is appended and returned.
        for (LocalMediaFolder folder : folders) {
            if (folder.getName().equals(folderFile.getName())) {
                return folder;
            }
        }
        LocalMediaFolder newFolder = new LocalMediaFolder();
        newFolder.setName(folderFile.getName());
        newFolder.setPath(folderFile.getAbsolutePath());
        newFolder.setFirstImagePath(path);
        folders.add(newFolder);
        return newFolder;
    }

    protected int getLastImageId(boolean eqVideo) {
        try {
            // LIKE with a trailing % matches each row whose DATA path starts with the DCIM camera
            // directory. Sorting by _ID descending puts the newest row first.
            String DCIM_CAMERA_PATH = PictureFileUtils.getDCIMCameraPath() + "%";
            String[] selectionArgs = new String[]{DCIM_CAMERA_PATH};
            Cursor cursor = mActivity.getContentResolver().query(eqVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " like ?",
                    selectionArgs, MediaStore.Images.Media._ID + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(eqVideo ? cursor.getColumnIndex(MediaStore.Video.Media._ID)
                        : cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // For images the DATE_ADDED column is read into duration. The id is returned only
                // when DateUtils.dateDiffer of that value is at most 30; otherwise the result is
                // -1. No row, or any exception, also gives -1.
                long duration = cursor.getLong(eqVideo ? cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                        : cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                cursor.close();
                return DateUtils.dateDiffer(duration) <= 30 ? id : -1;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 删除原图
     */
    protected void removeImage(int id, boolean eqVideo) {
        try {
            ContentResolver cr = mActivity.getContentResolver();
            Uri uri = eqVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Deletes the row with that _id from the image or video collection; a failure is
            // printed and ignored.
            cr.delete(uri, "_id=?", new String[]{Long.toString(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Picture taps are ignored here; selections reach the host through onChange.
     */
    @Override
    public void onPictureClick(LocalMedia media, int position) {

    }
}
