/*
 * Collects helpers for the startup gate: checking location services, showing a modal message
 * dialog, and sending the user to system settings when permissions are missing, plus a file copy
 * and a media-scan notice. CheckGPSEnabled keeps one dialog in a static field and calls itself
 * again from that dialog's button until location is on, then hands control back to
 * SplashActivity.checkPermissions. Dialogs are inflated through SplashActivity.splashActivity, so
 * that activity must exist before any dialog is created.
 */
package org.mitalia.buss;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.cocos2dx.javascript.AppActivity;

import uni.UNIDE98036.R;

public class CommonUtil {
    private static String TAG = "CommonUtil";


    /**
     * Copies through a fixed buffer, writing only the count each read returned. A missing source
     * does nothing and logs nothing, and any I/O error is logged and swallowed, so callers cannot
     * tell success from failure.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File source = new File(oldPath);
            if (source.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                Log.i(TAG, "copyFile: success");
            }
        } catch (Exception e) {
            Log.e(TAG, "copyFile: ", e);
            e.printStackTrace();
        }

    }

    /**
     * Broadcasts a media-scan request for the file's URI so the system media store picks up a file
     * newly written at that path.
     */
    public static void Notice(AppActivity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

    /**
     * 位置服务是否开启
     *
     * @param context {@link Context}
     * @return 位置服务是否开启
     */
    public static boolean isLocationEnabled(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being on counts as enabled.
        return isGpsProvider || isNetworkProvider;
    }

    /**
     * 位置服务是否开启（按系统定位模式判断）
     *
     * @param context {@link Context}
     * @return 位置服务是否开启
     */
    public static boolean isLocationServiceEnabled(final Context context) {
        // The default treats a missing setting as off.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * The builder's own OK button has no listener; the callback goes on the inflated layout's btOk
     * button instead. Back presses and outside taps are turned off, so the user can leave the
     * dialog only through a button.
     */
    public static AlertDialog CreateAlertDialog(Context mContext, String msg, View.OnClickListener function ) {
        AlertDialog.Builder builder = new  AlertDialog.Builder(mContext,R.style.dialog);
        builder.setPositiveButton("OK",null);

        View view = SplashActivity.splashActivity.getLayoutInflater().inflate(R.layout.exit_dlg_layout,null);
        builder.setView(view);
        TextView textView = view.findViewById(R.id.tvMsg);
        textView.setText(msg);
        Button btnOk = view.findViewById(R.id.btOk);
        btnOk.setOnClickListener(function);
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        return dlg;
    }

    public static boolean isLocationEnabledAll(Activity mContext) {
        // Both checks must pass: a provider must be enabled and the system location mode must not
        // be off.
        return isLocationEnabled(mContext) && isLocationServiceEnabled(mContext);
    }

    private static AlertDialog  Tdialog =null;
    /**
     * Shows the location dialog when location is off, or whenever reCheckOnly is true, and returns
     * false; the button calls back in with false, so each tap tests again. Once location is on
     * after a dialog was shown, it dismisses the dialog, clears the field and re-runs
     * SplashActivity.checkPermissions. Example: location is off at start, so the dialog shows and
     * checkPermissions stops; the user turns location on and taps, this returns true and re-runs
     * checkPermissions, which calls this again and finds Tdialog null.
     */
    public static boolean CheckGPSEnabled(Activity mContext, boolean reCheckOnly) {
        //检测定位GPS 功能是否开启
        if (!isLocationEnabledAll(mContext) || reCheckOnly) {
            Log.i(TAG, "CheckGPSEnabledfalse");
            // Reusing the stored dialog avoids stacking a second copy on repeated checks.
            if(Tdialog!= null) {
                Tdialog.show();
                return false;
            }
            Tdialog = CommonUtil.CreateAlertDialog(mContext, "我们的应用需要您打开定位服务，\n请确认开启。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.CheckGPSEnabled(mContext, false);
                }
            });
           Tdialog.show();
            return false;
        }
        if(Tdialog!= null) {
            Tdialog.dismiss();
            Tdialog = null;
            SplashActivity.splashActivity.checkPermissions(mContext);
        }
        Log.i(TAG, "CheckGPSEnabledtrue");
        return true;
    }


    /**
     * Returns false and shows a dialog whose button opens this app's write-settings screen and
     * then finishes the activity.
     */
    public static boolean CheckSysWriteEnabled(Activity mContext) {
        //检测SYS_WRITE 权限
        if (!Settings.System.canWrite(mContext)) {
            CreateAlertDialog(mContext, "我们的应用需要您授权\"修改系统设置\"的权限,请点击\"设置\"确认开启。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }).show();
            return false;
        }

        return true;
    }

    /**
     * The button opens the write-settings screen when the denied permission is WRITE_SETTINGS,
     * otherwise the app's details screen, and then finishes the activity. grantidx must be a valid
     * index into permissions. It always returns true.
     */
    public static boolean RequestPermission(Activity mContext, String[] permissions, int grantidx) {

        AlertDialog dlg = CreateAlertDialog(mContext, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Manifest.permission.WRITE_SETTINGS.equals(permissions[grantidx])) {
                    //注意权限名字
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivity(intent);
                }

                mContext.finish();
            }
        });
        dlg.show();
        return true;

    }


    /**
     * Returns the index of the first denied result, or -1 when none is denied, including for an
     * empty array. Example: {GRANTED, DENIED, DENIED} returns 1.
     */
    public static int hasAllPermissionsGranted(@NonNull int[] grantResults) {
        int idx = 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                Log.e(TAG, "hasAllPermissionsGranted: " + idx);
                return idx;
            }
            idx++;
        }
        return -1;
    }



}
