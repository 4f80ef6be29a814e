/*
 * Runs the launch screen. On a first start (first_install still true) it shows a privacy dialog,
 * and accepting it leads on; later starts go on directly. Going on means a runtime permission
 * request on Android 6.0 and up, then a splash ad loaded into the splashview layout. Declining the
 * dialog ends the process, and back and home key events are consumed. goToMain opens MainActivity
 * and closes this screen.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.ralvedor.sdk.HlSplashAd;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.DialogClickListener;
import com.zendalia.traffic.monitor.view.weight.PrivacyDialog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements DialogClickListener {

    public static final String TAG = "SplashActivity";

    /**
     * Kept as a field so the ad object stays referenced after loadAd returns.
     */
    private HlSplashAd ad;

    /**
     * Finishing after starting MainActivity takes the splash screen off the back stack, so back
     * from the main screen won't return here.
     */
    final void goToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void loadAd() {
        FrameLayout layout = findViewById(R.id.splashview);
        Log.e(TAG, "loadAD");
        // SplashAdCallback receives the ad's events together with this activity; the ad is shown
        // inside the splashview frame.
        ad = new HlSplashAd(SplashActivity.this, Constants.codeThird, layout, new SplashAdCallback(SplashActivity.this));
        ad.loadSplashAd();
    }

    @Override
    public void onCancelClick() {
        // Declining the privacy terms terminates the whole process, not just this activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already running: the launcher only brought the existing task to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // Defaults to true when the key was never stored, so a fresh install always sees the
        // dialog.
        if (SpHelper.getInstance().getBoolean("first_install", true)) {
            PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this, R.style.CustomDialog);
            dialog.setDialogClickListener(SplashActivity.this);
            dialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissionsIfNeeded();
            } else {
                loadAd();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back and home so those events are consumed; other keys get the default
        // handling.
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) || super.
                onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, shows a toast and opens this app's system
        // settings page; either way the ad loads next, so a denial does not block the launch.
        if (requestCode != 1024 || !allGranted(grantResults)) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        }
        loadAd();
    }

    @Override
    public void onSureClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        } else {
            loadAd();
        }
    }

    /**
     * An empty array counts as all granted; the platform passes empty arrays when the request is
     * cancelled.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsIfNeeded() {
        List<String> permissionList = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionList.size() == 0) {
            loadAd();
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }
}
