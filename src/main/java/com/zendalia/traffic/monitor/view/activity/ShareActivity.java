/*
 * Shows a card with today's saved traffic, the usage summary and the date, and lets the user save
 * that card as a PNG or share it. The download and share buttons both set shareAfterSave and then
 * call requestPermisson. That method saves at once when the storage write permission is held;
 * otherwise it asks PermissionHelper and passes permissionCallback. saveScreenshot captures
 * mParentLayout, and saveBitmapToGallery writes the file once, keeps its path in mShareUri,
 * triggers a media scan and hands off to shareImg when sharing. Closing, tapping the grey area and
 * a successful plain save all leave with the same slide animation.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.ToastUtil;
import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.base.permission.PermissionCallback;
import com.zendalia.traffic.monitor.base.permission.PermissionHelper;
import com.zendalia.traffic.monitor.base.permission.PermissionRationaleDialog;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.ViewBitmapUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.view.fragment.usage.UsageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_saved) TextView mSaved;//总节省流量
    @BindView(R.id.rl_content) RelativeLayout mContent;//内容布局
    @BindView(R.id.share_download_img) TextView mDownload;//下载
    @BindView(R.id.share_share_img) TextView mShared;//分享
    @BindView(R.id.tv_date) TextView mDate;//日期
    @BindView(R.id.share_close_img) TextView mClosed;//关闭
    /**
     * This layout is the area captured into the PNG, so anything shown inside it appears in the
     * saved or shared image.
     */
    @BindView(R.id.rl_pic) RelativeLayout mParentLayout;//截图的布局
    @BindView(R.id.ll_bottom) LinearLayout mLinearLayout;
    @BindView(R.id.share_parent_layout) RelativeLayout mRelativeLayout;
    @BindView(R.id.tv_usage_num) TextView tv_usage_num;

    /**
     * Holds a plain file path, not a URI string. Empty means nothing has been written yet. Once it
     * is set, later saves and shares reuse that file instead of writing a new one.
     */
    public String mShareUri = "";//截图的本地图片的的uri
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * onClick sets this flag before asking for permission. saveScreenshot reads it again to pick
     * the toast and to decide whether the activity closes after saving.
     */
    boolean shareAfterSave = false;//是否要在保存后进行分享
    /**
     * Receives the outcome when requestPermisson has to ask PermissionHelper for storage access.
     */
    private PermissionCallback permissionCallback = new SharePermissionListener(this);//权限申请回调

    /**
     * 获取今日节省的流量，用于截图显示
     */
    private String[] getTrafficSummary() {
        // Uses today's midnight timestamp as the record id. Only the first matching record is
        // read. A missing or empty result formats 0 bytes, so the card still shows a value.
        long dayStartTime = TimeUtils.getTodayZeroTime();
        TrafficDetailsDao dao = new TrafficDetailsDao();
        List<SaverTrafficDetails> details = dao.findById(dayStartTime);
        if(details==null || details.size()<=0){
            return MonitorUtils.formatBytes(0L);
        }
        SaverTrafficDetails itemDetails = details.get(0);
        String[] traffic = MonitorUtils.formatBytes(itemDetails.getTrafficNum());
        return traffic;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void onViewsCreated(View view, Bundle savedInstanceState, Intent intentData) {
        disableSwipeGesture();

        mDownload.setOnClickListener(this);
        mShared.setOnClickListener(this);
        mClosed.setOnClickListener(this);
        mParentLayout.setOnClickListener(this);
        mLinearLayout.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);

        // The formatted result is used as two parts that are joined directly, element 0 followed
        // by element 1, with no separator.
        String[] traffic = getTrafficSummary();
        //累计节省流量
        mSaved.setText(traffic[0] + traffic[1]);

        //使用量
        String[] temp = UsageFragment.summary;
        // Reads a static array owned by UsageFragment. The usage text is set only when the array
        // holds exactly two parts; otherwise the view keeps its layout text.
        if (temp != null && temp.length == 2){
            String usage = String.format("%s%s", temp[0], temp[1]);
            tv_usage_num.setText(usage);
        }
        //日期
        String dateText = TimeUtils.getCurrentDate();
        mDate.setText(dateText);

        // For Arabic locales the content block is pinned to the parent's end edge.
        if(MonitorUtils.isArabicLocale()){
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
            mContent.setLayoutParams(rlp);
        }
    }

    /**
     * Turns off the swipe-back gesture so the card can only be left through the close button, the
     * grey area or a finished save.
     */
    private void disableSwipeGesture(){
        StatusBarHelper.apply(this);
        getSwipeBackLayout().setEnableGesture(false);
    }

    /**
     * 申请存储权限
     */
    public void requestPermisson(int code, String[] permissions) {
        // Checks the permission against ActivityHolder's current activity, and only for the log
        // line; the decision below checks against this activity.
        Log.d("Permisson", "requestPermisson :" + ContextCompat.checkSelfPermission(ActivityHolder.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Runtime permissions exist only from API 23. Below that level, and whenever the
        // permission is missing, control falls through to PermissionHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 已获取存储权限则直接保存
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // 我们已获取所需权限
                saveScreenshot(shareAfterSave);
                return;
            }
        }
        // Both buttons pass the same request code. The callback is told which flow applies only
        // through the shareAfterSave field.
        PermissionHelper.requestPermissions(this, code, permissions, permissionCallback); // 不持有该权限，请求权限
    }

    /**
     * 保存图片到本地后刷新图片库
     * @param share 是否保存后分享
     */
    private boolean saveBitmapToGallery(Bitmap bitmap,boolean share) {
        File file = null;
        boolean isDis = false;
        // A new file is written only on the first successful save. If mShareUri is already set,
        // the bitmap passed in is not written and the earlier file is reused.
        if(TextUtils.isEmpty(mShareUri)) {
            String time = System.currentTimeMillis() + "";
            // Builds the path to the Camera folder under DCIM on external storage. The file name
            // is the current time in milliseconds with a .png extension, for example
            // 1700000000000.png.
            String galleryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File
                    .separator + "Camera" + File.separator;
            Logger.log("ShareActivity", "galleryPath :" + galleryPath);
            FileOutputStream fout = null;
            try {
                file = new File(galleryPath, time + ".png");
                String fileName = file.toString();
                Logger.log("ShareActivity", "fileName :" + fileName);
                // mShareUri is recorded before the stream is opened, so the catch block must clear
                // it again. Otherwise a failed write would leave a path that shareImg would later
                // share.
                mShareUri = fileName;
                fout = new FileOutputStream(fileName);
                // PNG is lossless, so Android ignores the quality value 90 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
                isDis = true;
            } catch (Exception e) {
                e.getStackTrace();
                mShareUri = "";
                return false;
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            // Reuse path: no disk write happens, but the media scan and the optional share below
            // still run.
            file = new File(mShareUri);
            isDis = true;
        }
        if(isDis)
        {
            // Asks the media scanner to index the file so that gallery apps show it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            // When sharing, the return value is whether the share chooser was launched, not only
            // whether the save succeeded.
            if(share){
                return shareImg();
            }
        }
        return true;
    }

    /**
     * 分享保存的截图
     */
    public boolean shareImg() {
        // If nothing has been saved there is no file to attach, so the method returns false
        // instead of sending an empty image.
        if(TextUtils.isEmpty(mShareUri)){
            return false;//否则分享一张空的白图片
        }

        EventTracker.trackEvent("share_saver_image");

        try {
            Uri imageUri;//图片路径
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(ActivityHolder.getCurrentActivity(), "com.halo.data.fileprovider", new File(mShareUri));
            } else {
                imageUri = Uri.fromFile(new File(mShareUri));
            }
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.setType("image/*");  //设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Grants the receiving app read access to the content URI; without it the target app
            // cannot open the image.
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share_intent = Intent.createChooser(share_intent, "分享");
            // Started from ActivityHolder's current activity rather than from this; any exception
            // here makes the method return false.
            ActivityHolder.getCurrentActivity().startActivity(share_intent);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存截图
     */
    void saveScreenshot(boolean share) {
        if(mParentLayout != null){
            // A null capture returns without a toast or an exit, so the user sees no feedback in
            // that case.
            Bitmap bitmap = ViewBitmapUtils.captureView(mParentLayout);
            if(bitmap ==null) {
                return;
            }
            boolean isSuccess = saveBitmapToGallery(bitmap,share);
            // A successful plain save shows a toast and closes the card. A successful share leaves
            // the card open behind the chooser.
            if(isSuccess){
                if(!shareAfterSave){
                    ToastUtil.showLong(AppContextHolder.getContext().getString(R.string.tm_share_save_success_tip));
                    ActivityHolder.exitWithAnimation(this, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }else{
                // On failure the toast text depends on whether the user pressed share or download.
                if(shareAfterSave){
                    ToastUtil.showLong(AppContextHolder.getContext().getString(R.string.tm_share_faile_tip));
                }else {
                    ToastUtil.showLong(AppContextHolder.getContext().getString(R.string.tm_share_save_faile_tip));
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The bottom bar and the card are also click targets but match no case here, so taps on
        // them do nothing. Taps only on the surrounding grey parent close the card.
        switch (v.getId()) {
            case R.id.share_close_img://关闭
                ActivityHolder.exitWithAnimation(this, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                break;
            case R.id.share_parent_layout://底部灰色区域
                ActivityHolder.exitWithAnimation(this, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                break;
            case R.id.share_download_img://下载
                // The flag must be set before requestPermisson, because a grant can lead straight
                // to saveScreenshot.
                shareAfterSave = false;
                requestPermisson(65500,permissions);
                break;
            case R.id.share_share_img://分享
                shareAfterSave = true;
                requestPermisson(65500,permissions);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    AlertDialog permissionDialog2;

    final void showPermissionDialog2() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls never stack dialogs.
        if (permissionDialog2 == null || !permissionDialog2.isShowing()) {
            PermissionRationaleDialog builder = PermissionHelper.rationaleBuilder(this);
            builder.setTitle(AppContextHolder.getContext().getString(R.string.tm_share_permission_dialog_title));
            builder.setMessage(AppContextHolder.getContext().getString(R.string.tm_share_permission_dialog_message));
            builder.setNegativeButton(AppContextHolder.getContext().getString(R.string.rationale_negative),
                    new ShareDismissListener(this));
            permissionDialog2 = builder.create(65500);
            // Not cancelable, so the back key and outside taps cannot dismiss it; only its buttons
            // can.
            permissionDialog2.setCancelable(false);
            permissionDialog2.show();
        }
    }

}
