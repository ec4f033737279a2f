/*
 * Launch screen that first shows the GDPR dialog. On the first run only, it then shows the splash
 * layout and requests any missing runtime permissions before starting AppActivity. The first-run
 * flag lives in the "config" preferences and is cleared only when a permission result continues to
 * AppActivity. When all permissions are already granted, it goes straight to AppActivity without
 * clearing the flag.
 */
package com.cmcm.arrowio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.ixvotec.policy.gdpr.GDPRController;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    public Activity m_activity;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        m_activity = this;  
        System.out.println("MainActivity==================Oncreate==============11111111");
        // The callback runs on agreement and refusal alike. The agreed value is only printed; the
        // splash and permission flow depend solely on the first-run flag.
        GDPRController.showGDPRDialog(this, new GDPRController.IAgreeListener() {
            @Override
            public void onGDPRAgreed(boolean agreed) {
                if (isAppFirstRun(m_activity)) {
                    System.out.print("gdprshowGDPRDialog 用户是否同意GDPR1111111:" + agreed);
                    setContentView(R.layout.activity_mainsplash);
                    CheckPermission();
                }
            }
        });
        System.out.print("MainActivity================================22222222");
    }

    /**
     * An empty array counts as all granted, so an interrupted request with no results returns
     * true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("SDK_INT---"+requestCode);
        // Request code 1024 matches CheckPermission. Any denial sends the user to this app's
        // settings page and leaves this activity open. Other codes and full grants continue to
        // AppActivity.
        if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }else {
            Log.i("MainActivity===", " onRequestPermissionsResult111111");
            startActivity(new Intent().setClass(this, AppActivity.class));
            // Cleared only here, so a first run that ends in denial repeats the permission flow on
            // the next launch.
            setIsAppFirstRunFalse(m_activity);
            finish();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    public void CheckPermission(){
        // Collects every listed permission not yet granted. For example, if only storage and SMS
        // are missing, those two names are requested together under code 1024.
        List<String> permissionlist = new ArrayList<>();
        // 读取设备信息权限
        if (checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(android.Manifest.permission.READ_PHONE_STATE);
            System.out.print("Manifest.permission.READ_PHONE_STATE========");
        }
        // 定位权限
        if (checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
        }
        // 网络访问权限
        if (checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
            System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
        }
        // 存储权限
        if (checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
        }
        // 接受短信权限
        if (checkCallingOrSelfPermission(android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            permissionlist.add(android.Manifest.permission.RECEIVE_SMS);
            System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
        }

        // An empty list means there is nothing to ask, so AppActivity starts at once. This branch
        // does not clear the first-run flag.
        if (permissionlist.size() != 0) {
            String[] permissions = new String[permissionlist.size()];
            permissionlist.toArray(permissions);
            requestPermissions(permissions, 1024);
            System.out.print("Manifest.permission.Size========"+permissionlist.size());
        } else {
            startActivity(new Intent().setClass(this, AppActivity.class));
            finish();
        }
    }
    public static boolean isAppFirstRun(Activity context)
    {

        // The read and write helpers share the "config" file and the "first_run" key; a missing
        // key defaults to true.
        SharedPreferences settings = context.getSharedPreferences("config", MODE_PRIVATE);
        return settings.getBoolean("first_run", true);
    }

    public void setIsAppFirstRunFalse(Activity context)
    {
        SharedPreferences settings = context.getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("first_run", false);
        // commit() writes synchronously, so the flag is persisted before finish ends this
        // activity.
        editor.commit();
    }

    private static final int REQUEST_READ_PHONE_STATE = 102;
    private static final int REQUEST_XIAOMI_STATE = 103;


    private static final String[] PERMISSIONS_READ_PHONE_STATE = {
            android.Manifest.permission.READ_PHONE_STATE
    };

    private static final String[] PERMISSIONS_XIAOMI_STATE = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
}
