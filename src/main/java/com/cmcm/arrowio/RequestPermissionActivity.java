/*
 * Gatekeeper activity that shows a splash layout and decides when AppActivity may start. The
 * permission check looks only at READ_PHONE_STATE, yet a request asks for all three listed
 * permissions. The result callback then asks again for the first permission whose rationale should
 * be shown; when none should, it starts AppActivity after two seconds and finishes. isAppFirstRun
 * is a separate helper kept in the "config" preferences.
 */
package com.cmcm.arrowio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

/**
 * Permission splash screen. Below API 23 it goes straight to AppActivity. From API 23 on, it
 * asks for a missing permission and relies on onRequestPermissionsResult to move on.
 */
public class RequestPermissionActivity extends Activity {
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_READ_PHONE_STATE = 0x0066;
    /**
     * Order matters: verifyDeviceIdPermissions tests only element 0, while the result callback
     * walks them all from the first.
     */
    private static final String[] PERMISSIONS_READ_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("RequestPermissionActivity==================Oncreate==============11111111");
            setContentView(R.layout.activity_mainsplash);
            System.out.println("SDK_INT--------onCreate1");
            // On API 23 and above, the permissions are checked after a delay: a missing one is
            // requested (onRequestPermissionsResult moves on), else AppActivity starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The check runs 2000 ms later on this thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("SDK_INT--------onCreate2");
                        if (verifyDeviceIdPermissions(RequestPermissionActivity.this, PERMISSIONS_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE)) {
                            startActivity(new Intent().setClass(RequestPermissionActivity.this, AppActivity.class));
                            finish();
                        }
                    }

                    ;
                }, 2000);
            } else {
                startActivity(new Intent().setClass(RequestPermissionActivity.this, AppActivity.class));
                finish();
            }
        }

    public boolean verifyDeviceIdPermissions(Activity activity, String[] permissions, int requestCode)
    {
        // flag stays true, so the result is simply whether permissions[0] was granted.
        boolean flag = true;
        int permission;
        try {
            permission = ActivityCompat.checkSelfPermission(activity, permissions[0]);
            System.out.println("SDK_INT----"+permission+permissions[0]+Build.VERSION.SDK_INT);
            if(permission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "为保证功能使用，请授权允许访问IMEI,IMSI权限", Toast.LENGTH_SHORT).show();
                // The answer arrives later in onRequestPermissionsResult, so false is returned now
                // and the caller does not start AppActivity.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the check throws, the caller is told to go ahead, so AppActivity starts without
            // any request.
            return true;
        }
        return permission != PackageManager.PERMISSION_GRANTED ? false : flag;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("SDK_INT---onRequestPermissionsResult"+requestCode);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == REQUEST_READ_PHONE_STATE) {
                boolean flag = false;
                for (int i = 0; i < PERMISSIONS_READ_PHONE_STATE.length; i++) {
                    // The rationale is true only for a permission denied without "don't ask
                    // again"; granted and permanently denied ones both give false and let the app
                    // proceed. E.g. with phone state granted and location denied once, location
                    // alone is requested again and the loop stops.
                    flag = ActivityCompat.shouldShowRequestPermissionRationale(this,PERMISSIONS_READ_PHONE_STATE[i]);
                    System.out.println("SDK_INT--------ffa"+flag+PERMISSIONS_READ_PHONE_STATE[i]);
                    if (flag) {
                        Toast.makeText(this, "请勾选“不再询问”", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS_READ_PHONE_STATE[i]}, REQUEST_READ_PHONE_STATE);
                        break;
                    }
                }

                // flag is false only when the loop finished without a break, meaning no permission
                // needs asking again.
                if (!flag) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // FLAG_ACTIVITY_NEW_TASK is set on this path only, not on the starts
                            // from onCreate.
                            startActivity(new Intent().setClass(RequestPermissionActivity.this, AppActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }

                        ;
                    }, 2000);

                }
            }
        }
    }

    public static boolean isAppFirstRun(Activity activity) {  
        // The first call returns true and stores false, and later calls return false; commit
        // writes synchronously on both branches.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("config", MODE_PRIVATE);    
        SharedPreferences.Editor editor = sharedPreferences.edit();    
        boolean isFirstRun = sharedPreferences.getBoolean("first_run", true);    
        if (isFirstRun) { 
            editor.putBoolean("first_run", false);  
            editor.commit();    
            return true;    
        } else { 
            editor.putBoolean("first_run", false);    
            editor.commit();    
            return false;
        }    
    }

}
