/*
 * Connects the UC game SDK to the app's PayAgent contract through a shared instance created on
 * first getInstance. onCreate installs the product generator, opens a splash screen and starts SDK
 * init two seconds later. SDK events arrive at eventReceiver, which sets the init flag, replays a
 * login requested before init, and turns login and pay results into PayCallBack calls. pay keeps
 * the user, product, callback and order ID of the latest call in fields, so the success event can
 * report them. Exit goes through the SDK, whose exit event ends the process.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.cmcm.arrowio.PublicMethodUtil;
import com.ixvotec.util.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.Random;

public class UCPay extends PayAgent {

	final static String TAG = "UCPay";

	// 支付回调
	private PayCallBack mCallback = null;
	/**
	 * Set by pay and read by paySuccess. A second pay before the first result arrives overwrites
	 * these fields, along with mCallback and orderId.
	 */
	private String mUserId = "", mProductId = "";
	String orderId= "";

	public UCPay() {
	}

	/**
	 * A weak reference, so keeping it does not keep the activity alive; getRef returns null once
	 * it is cleared.
	 */
	private static WeakReference<Activity> mActRef = null;

	/**
	 * Holder idiom: the JVM builds the instance once, on the first getInstance call, under
	 * class-initialisation locking.
	 */
	static final class PayHolder {
		static final UCPay instance = new UCPay();
	}
	
	public static UCPay getInstance() {
		return PayHolder.instance;
	}
	
	public Activity getRef() {
		if(mActRef != null &&  mActRef.get() != null) {
			return mActRef.get();
		}
		return null;
	}

	@Override
	public void pay(String userId, String productid, PayCallBack callback) {
        // mCallback is assigned only after this check, so payFail here reaches the callback of an
        // earlier pay call, or none. init is then retried.
        if(isInitSdkInit == false) {
        	Toast.makeText(getRef(), "支付插件初始化中，请重试", Toast.LENGTH_SHORT).show();
        	payFail();
        	init(getRef());
            return;
        }
		mCallback = callback;
		mUserId = userId;
		mProductId = productid;
		ProductInfo productInfo = getProductInfo(productid);

		SDKParams sdkParams = new SDKParams();
		// 订单号(由游戏自行生成)
		orderId = System.currentTimeMillis()+new Random().nextInt(1000)+ SystemUtil.convertUserid(mUserId) + "";
		Log.d(TAG, "本地生成的订单id是：" + orderId);
		sdkParams.put("cp_order_id", orderId);

		// 游戏名称(cp自定义参数)
		sdkParams.put("app_name", "弓箭手大作战");
		// 产品名称(CP 自定义参数)
		sdkParams.put("product_name", productInfo.getTitle());
		// 产品金额，取值单位为元
		sdkParams.put("order_amount", String.valueOf(productInfo.getPriceAmount()/100));
		// 这个字段，SDK是原样返回给CP的一个字符串(CP可选参数)
		String uInfo = PublicMethodUtil.getInst().getiPublicMethod().getUserData(userId, productInfo.getProductId());
		sdkParams.put("attach_info", uInfo);
		// 产品描述(cp自定义参数)
		sdkParams.put("tools_des", productInfo.getTitle());

		// A thrown exception is only printed; no success or failure callback follows it.
		try {
			UCGameSdk.defaultSdk().pay(getRef(), sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Activity activity) {
		this.m_activity=activity;
		mActRef = new WeakReference<Activity>(activity);
		AbsProductInfoGenerator generator = new ProductInfoGenerator();
		setProductInfoGenerator(generator);
		generator.init();
		activity.startActivity(new Intent(m_activity,SplashActivity.class));

		// 延迟初始化SDK
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				init(mActRef.get());
			}
		},2000);
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	public Activity m_activity;
	private Object needObj;

	@Override
	public void loginBySDK(Object obj) {
        try {
        	needObj=obj;
        	isLoginLogicCall = true;
        	if(isInitSdkInit){
            	isLoginIn = true;
        		iNeedCallBack = (PayCallBack) obj;
    			SDKParams sdkParams = new SDKParams();
    			sdkParams.put("offline_login", false);
                //调用登录接口方法，并传入相关参数
    			UCGameSdk.defaultSdk().login(m_activity, sdkParams);
        	}
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }

	}

	public PayCallBack iNeedCallBack;
	public boolean isLoginLogicCall = false;
	public boolean isLoginIn = false;

	@Override
	public void onNewIntent(Intent binderIntent) {
		getRef();
	}


	// 事件监听器
	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.d(TAG, "onInitSucc");
			isInitSdkInit = true;
			// Replays only a login requested before init that has not started yet. The flag is
			// cleared first; loginBySDK then sets it again and marks isLoginIn.
			if(isLoginLogicCall&&isLoginIn==false){

				isLoginLogicCall = false;
				loginBySDK(needObj);

			}
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			System.out.println("UcPay==desc==========" + desc);
			// Needs m_activity from onCreate and iNeedCallBack from loginBySDK. Failure is
			// reported as an empty string.
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//登录失败通知游戏业务
					Toast.makeText(m_activity,">> 登录失败",Toast.LENGTH_LONG).show();
					iNeedCallBack.LoginBackLogic("");
				}
			});
		}

		@Subscribe(event = 4)
		private void onLoginSucc(final String sid) {
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty sid means an offline login: a toast is shown and the callback is
					// not invoked.
					if (TextUtils.isEmpty(sid)) {
						Toast mToast = Toast.makeText(m_activity,">> 离线登录成功" ,Toast.LENGTH_LONG);
						mToast.show();
						// 离线登录通常返回一个空的sid，游戏需要判断是否为离线登录
					} else {
						Toast.makeText(m_activity,">> 用户登录成功",Toast.LENGTH_LONG).show();
						iNeedCallBack.LoginBackLogic(sid+" jiuyou");
					}
				}
			});
		}

		@Subscribe(event = 2)
		private void onInitFailed(String desc) {
			Log.d(TAG, "desc");
		}

		@Subscribe(event = 7)
		private void onPaySucc(Bundle data) {
			Log.d(TAG,"此处为支付成功回调:( callback data = " +data.getString("response"));
			
			//注意:
			//若CP厂商需要在应用内回调时获取支付回调参数，回调参数设置为 {"result":"00"}。
			data.putString("result", "00");
			getRef().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					paySuccess(orderId, PublicMethodUtil.PAY_PLATFORM_UC);
				}
			});
		}

		@Subscribe(event = 8)
		private void onPayFailed(String desc) {
			Log.d(TAG, "onPayFailed");
			payFail();
		}

		@Subscribe(event = 15)
		private void onExit(String desc) {
			Log.d(TAG, "onExit");
			Log.i(TAG, "退出游戏，此时可以结束游戏进程");
			if(getRef() != null) {
				getRef().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			Log.d(TAG, "onExitCanceled");
			Log.i(TAG, "取消退出游戏");
		}
	};

	/**
	 * Set true only by onInitSucc; never reset in this class.
	 */
	private boolean isInitSdkInit = false;
	
	/**
	 * Registers the receiver on every call, and pay may call this repeatedly. Exceptions are
	 * ignored, so a failed init leaves the flag false and the next pay retries.
	 */
	private void init(Activity activity) {
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		try {
			ParamInfo data = new ParamInfo();
			data.setGameId(740030);// CP在UC开放平台的游戏ID (必填参数)
			data.setOrientation(UCOrientation.LANDSCAPE);// 设置为横屏
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", data);
			UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void exitGame(final Activity activity) {
		super.exitGame(activity);
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().exit(activity, null);
				} catch (Exception e) {
					android.os.Process.killProcess(android.os.Process.myPid());
				    System.exit(0);
				}
			}
		});
	}

	/**
	 * Each of these result methods does nothing while no callback has been stored.
	 */
	public void paySuccess(String billInfo, int payType) {
		if(mCallback != null) {
			mCallback.onPayCallbackSucced(mUserId, mProductId, billInfo, payType);
		}
	}

	public void payFail() {
		if(mCallback != null) {
			mCallback.onPayCallbackFailed(PayCallBack.PAY_FAILED);
		}
	}
	
	public void payCancel() {
		if(mCallback != null) {
			mCallback.onPayCallbackFailed(PayCallBack.PAY_FAILED_CANCEL);
		}
	}

	public static boolean getSimState(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any SIM state other than SIM_STATE_READY counts as not ready.
		if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) 
			return true;
		return false;
	}

	/**
	 * Returns "" when the SIM is not ready or the operator is null; otherwise returns
	 * TelephonyManager's MCC+MNC string.
	 */
	public static String getOperator(Context context) {
		String res = "";
		boolean simState = getSimState(context);
		if (simState) {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = manager.getSimOperator();
			if (simOperator != null) {
				res = simOperator;
			}
		}
		return res;
	}

	public static int getOperatorByMnc(String operator) {
		// Ignores operator and returns -1 for every input.
		return -1;
	}
}
