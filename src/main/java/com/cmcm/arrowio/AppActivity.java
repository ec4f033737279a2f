package com.cmcm.arrowio;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.ad.AdsFactory;
import com.cmcm.arrowio.ad.base.IAds;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.ixvotec.base.util.CMLog;
import com.ixvotec.internalpush.CMPPromotionUtils;
import com.ixvotec.internalpush.IxvoTecSDK;
import com.ixvotec.kinfoc.report.KInfocReportManager;
import com.ixvotec.policy.gdpr.GDPRController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppActivity extends UnityPlayerActivity {
	/**
	 * Static handle to the most recently created activity, set in onCreate before the GDPR dialog
	 * shows, so it is non-null earlier than the weak reference below.
	 */
	public static AppActivity instance;
	public Activity m_activity;
	private List<IAds> mAdsList = new ArrayList<IAds>();
	/**
	 * Set only in InitLogic, so it stays null until the GDPR callback has run.
	 */
	private static WeakReference<Activity> mActRef=null;

	/**
	 * Returns null before InitLogic has run, or once the referenced activity has been garbage
	 * collected.
	 */
	public static Activity getActivityRef(){
		return mActRef==null?null:mActRef.get();
	}

	public int numIndex = 0;


	/**
	 * Filled by CheckPermission with each permission that is not yet granted.
	 */
	List<String> lackedPermission = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		//save activity
		m_activity = this;
		instance = this;

		System.out.println("AppActivity==================Oncreate==============000000");

		// Most setup is deferred to the GDPR callback, so the ad list is still empty for the first
		// onStart and onResume if the dialog has not been answered by then.
		NeedLogic();
		System.out.println("AppActivity==================Oncreate==============4444444");


	}

	public void NeedLogic(){
		GDPRController.showGDPRDialog(this.m_activity, new GDPRController.IAgreeListener() {
			@Override
			public void onGDPRAgreed(boolean isAgree) {
				IxvoTecSDK.init(m_activity);
				System.out.println("AppActivity==================Oncreate==============1111111");

				// Both branches run InitLogic; only the first-run branch also clears the flag, and
				// it does so after init, so a crash inside InitLogic leaves the flag true.
				if(isAppFirstRun(m_activity)){
					System.out.println("AppActivity==================Oncreate==============2222222");
					InitLogic();
					setIsAppFirstRunFalse(m_activity);
				}else{
					System.out.println("AppActivity==================Oncreate==============3333333");
					InitLogic();
				}

				// Runs after InitLogic on both paths.
				CMPPromotionUtils.InitTapDBLogic();
			}
		});


	}
	public void InitLogic(){
		System.out.println("AppActivity================================11111111");
		parseIntent(this.getIntent());
		// Stored after parseIntent, so code reached from parsing the launch intent cannot yet get
		// the activity through getActivityRef.
		mActRef=new WeakReference<Activity>(this);

		PayAgentHolder.createInstance().onCreate(this);

		// The ads must be in mAdsList before the loop below gives each of them onCreate.
		initAd();

		/**广告创建**/
		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onCreate(this);
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CMLog.d("zzb_notify", "onNewIntent------");
		// setIntent replaces the stored intent, so the later getIntent call parses the new intent
		// rather than the launch one.
		setIntent(intent);
		parseIntent(this.getIntent());

		PayAgentHolder.createInstance().onNewIntent(intent);
	}

	/**初始化广告**/
	private void initAd() {
		// Each cloud key that AdsFactory turns into a non-null instance adds one ad; a null key
		// array leaves the list empty.
		Integer[] clouds = AdsFactory.getCloudKey();
		if (clouds != null) {
			for (int i = 0; i < clouds.length; i++) {
				IAds item = AdsFactory.getAdInstance(clouds[i], null);
				if (item != null) {
					mAdsList.add(item);
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PayAgentHolder.createInstance().onRestart(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onStart(this);
			}
		}

		PayAgentHolder.createInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayAgentHolder.createInstance().onResume(this);

		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onResume(this);
			}
		}

		if (KInfocReportManager.getInstance() != null) {
			KInfocReportManager.getInstance().onGameResume();
		}

		// Runs on every resume, so an invite link copied while the game was in the background
		// opens when the player returns.
		checkClipboardAndOpenInvite();
	}


	@Override
	protected void onPause() {
		super.onPause();

		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onPaused(this);
			}
		}

		if (KInfocReportManager.getInstance() != null) {
			KInfocReportManager.getInstance().onGamePause();
		}

		PayAgentHolder.createInstance().onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onStop(this);
			}
		}
		PayAgentHolder.createInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		if (KInfocReportManager.getInstance() != null) {
			KInfocReportManager.getInstance().onGameExit();
		}
		//广告销毁
		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onDestroy(this);
			}
		}

		PayAgentHolder.createInstance().onDestroy(this);

		// Cloud teardown happens after the ads and pay agent are destroyed and before the
		// framework's own onDestroy.
		GameApp.cloudUnInit();

		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
		/**广告的点击返回**/
		for (IAds ads : mAdsList) {
			if (ads != null) {
				ads.onBackPressed();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PayAgentHolder.createInstance().onActivityResult(this, requestCode, resultCode, data);
	}


	//处理如果有设推的intent就处理

	/**
	 * 解析intent数据
	 * @param intent
	 */
	private void parseIntent(Intent intent){
		if(intent != null){
			// A missing extra reads as 0, so only an explicit value of 100 counts as a push
			// notification; every other value goes to share handling.
			int notifyType = intent.getIntExtra("notify_action", 0);
			if(100 == notifyType){
				int pushId = intent.getIntExtra("id", 0);
				//send to unity
			    CMPPromotionUtils.sendUnityFormNotify(pushId);
			}else {

				//其它 例如分享interntent 等
				CMLog.d("zzb_notify", "parseIntent 22");
				handShareIntent(intent);
			}
		}
	}

	//分享
	private void handShareIntent(Intent intent) {
		if (intent != null) {
			Uri data = intent.getData();
			String scheme = null;
			if(data != null){
				scheme = data.getScheme();
				// Only URIs with the "arrow" scheme are handled; other data URIs are ignored.
				if ("arrow".equals(scheme)) {
					String campaign = null;
					String uri = data.toString();
					String shareString = "share/";
					// A link without "share/" carries no campaign.
					int index = uri.indexOf(shareString);
					if (index >= 0) {
						campaign = uri.substring(index+shareString.length(), uri.length());
					}
					if(!TextUtils.isEmpty(campaign)){
						CMPPromotionUtils.openInvite(campaign);
					}
					AndroidUtils.getInviteParamFromClipboard(this);
				}
			}
		}
	}

	private void checkClipboardAndOpenInvite(){
		String campaign = AndroidUtils.getInviteParamFromClipboard(AppActivity.this);
		if (!TextUtils.isEmpty(campaign)) {
			CMPPromotionUtils.openInvite(campaign);
		}
	}

	/**
	 * An empty result array counts as all granted.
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
		// For code 1024 with any denied result nothing is logged; any other request code is logged
		// whatever the results.
		if (requestCode != 1024 || hasAllPermissionsGranted(grantResults)) {
			Log.i("Appactivity===", " onRequestPermissionsResult111111");
		}
	}

	@TargetApi(value = Build.VERSION_CODES.M)
	public void CheckPermission(){
		lackedPermission = new ArrayList<String>();
		if (!(checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)){
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
			System.out.print("Manifest.permission.READ_PHONE_STATE========");}
		if (!(checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
			lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			System.out.print("Manifest.permission.WRITE_EXTERNAL_STORAGE========");}
		if (!(checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
			System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");}
		if (!(checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)){
			lackedPermission.add(Manifest.permission.ACCESS_NETWORK_STATE);
			System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");}

		// Nothing is requested when all four permissions are already granted; code 1024 is the one
		// matched in onRequestPermissionsResult.
		if (lackedPermission.size() != 0) {
			String[] list = new String[lackedPermission.size()];
			lackedPermission.toArray(list);
			requestPermissions(list,1024);
			System.out.print("Manifest.permission.Size========"+lackedPermission.size());
		}

	}

	public int GetNumIndex(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("config", MODE_PRIVATE);
		// Returns 0 until SetNumIndex has stored a value.
		return preferences.getInt("num_index_hx", 0);
	}
	
	public void SetNumIndex(Activity activity, int index) {
		SharedPreferences preferences = activity.getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("num_index_hx", index);
		// commit writes synchronously, so the new value is on disk before this returns.
		editor.commit();
	}

	/**
	 * the app is first run?
	 * @param activity
	 * 
	 * @return boolean
	 */
	public boolean isAppFirstRun(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("config", MODE_PRIVATE);
		// A missing key reads as true, so a fresh install counts as first run until
		// setIsAppFirstRunFalse has run.
		return preferences.getBoolean("first_run", true);
	}

	public void setIsAppFirstRunFalse(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("first_run", false);
		editor.commit();
	}
}
