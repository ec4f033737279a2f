/*
 * Builds a payment confirmation dialog for one user, platform type and product id, and picks which
 * pay buttons to show from the agents that PayAgentHolder.createInstance() supplies. Product info
 * is looked up with the third-party agent first and the SMS agent second. If neither agent has it,
 * mHasProduct stays false and show() displays nothing. Each pay button fetches its agent again,
 * starts payment with a new IplPayCallback and dismisses the dialog. The close icon reports a
 * cancel to the DeviceHelper.payCallBack Unity message.
 */
package com.cmcm.arrowio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.NativeUtil;
import com.cmcm.arrowio.R;
import com.cmcm.arrowio.pay.AbsPayAgentHolder;
import com.cmcm.arrowio.pay.IplPayCallback;
import com.cmcm.arrowio.pay.PayAgent;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmcm.arrowio.pay.PayCallBack;
import com.cmcm.arrowio.pay.ProductInfo;
import com.cmcm.arrowio.utils.LogUtil;
import com.cmcm.netsdk.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**   支付确认界面
     传参数: userId, platformType, 商品(PRODUCTID 标识码)
 */
public class PayConfirmDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView mTvTitle, mTvCount, mTvnum;
	private int mNum;
	private Button mBtnOther;
	private Button mBtnDuanxin;
	private ImageView mImgClose;
	
	private Button mBtnOnlyDX;
	private Button mBtnOnlyTH;
	
	/**
	 * These hold the values passed to startPayConfirmDialog; every pay call uses mUserid and
	 * mProductId.
	 */
	private String mUserid;
	private String mProductId;
	private String mPlatformType;
	/**
	 * This is set only when initViews finds product info.
	 */
	private boolean mHasProduct;

	/**
	 * Order matters: findViewByIds must fill the view fields before initData and initViews use
	 * them.
	 */
	public PayConfirmDialog(Activity context,String userId,String platformType,String productId) {
		super(context, R.style.dialog);
		mContext = context;
		mUserid = userId;
		mPlatformType = platformType;
		mProductId = productId;
		getWindow().getDecorView().getRootView().setBackgroundResource(android.R.color.transparent);
		setContentView(R.layout.dialog_payconfirm);
		// Touching outside does not cancel the dialog. The back key still cancels it through
		// Dialog's default handling, and only the close icon sends a cancel callback.
		setCanceledOnTouchOutside(false);
		findViewByIds();
		initData();
		initViews();
	}
	
	/**
	 * With no live AppActivity reference, no dialog is built and no callback is sent.
	 */
	public static void startPayConfirmDialog(String userId,String platformType,String productId) {
		if (null != AppActivity.getActivityRef()) {
			new PayConfirmDialog(AppActivity.getActivityRef(),userId,platformType,productId).show();
		}
	}
	
	private void findViewByIds() {
		mBtnOther = (Button) this.findViewById(R.id.payconfirm_btn_payother);
		mBtnDuanxin = (Button) this.findViewById(R.id.payconfirm_btn_payduanxin);
		mImgClose = (ImageView) this.findViewById(R.id.payconfirm_img_close);
		
		mBtnOnlyDX = (Button) this.findViewById(R.id.payconfirm_btn_payonlayduanxin);
		mBtnOnlyTH = (Button) this.findViewById(R.id.payconfirm_btn_payonlaythird);
		
		mTvTitle = (TextView) this.findViewById(R.id.payconfirm_tv_title);
		mTvCount = (TextView) this.findViewById(R.id.payconfirm_tv_count);
		mTvnum = (TextView) this.findViewById(R.id.payconfirm_tv_num);
	}

	/**
	 * All five clickable views go to onClick, which switches on the view id.
	 */
	private void initData() {
		mBtnOther.setOnClickListener(this);
		mBtnDuanxin.setOnClickListener(this);
		mImgClose.setOnClickListener(this);
		
		mBtnOnlyDX.setOnClickListener(this);
		mBtnOnlyTH.setOnClickListener(this);
		
	}

	private void initViews() {

		// onClick calls createInstance again instead of reusing these locals, so the flags here
		// decide only the layout.
		AbsPayAgentHolder absHolder = PayAgentHolder.createInstance();
		boolean isSupportThirdPartyPay = absHolder.isSupportThirdPartyPay();
		boolean isSupportMobilePay = absHolder.isSupportMobilePay();

		PayAgent mMobilePayAgent = absHolder.getSMSPay();
		PayAgent mThirdPartyPayAgent = absHolder.getThirdPartyPay();
		ProductInfo productInfo = null;

		// For example, if the third-party agent returns info for the product, the SMS agent is
		// never asked. The SMS agent is asked only when the first lookup gives null or there is no
		// third-party agent.
		if (null != mThirdPartyPayAgent) {
			productInfo = mThirdPartyPayAgent.getProductInfo(mProductId);
		}
		if (null == productInfo && null != mMobilePayAgent) {
			productInfo = mMobilePayAgent.getProductInfo(mProductId);
		}

		if (null != productInfo) {
			mTvCount.setText(productInfo.getPriceInfo());
			mTvTitle.setText(productInfo.getTitle());
			((RelativeLayout) (mTvnum.getParent())).setVisibility(View.GONE);
			mHasProduct = true;
		} else if (null == productInfo) {
			// With no product info from either agent the dialog is dismissed and never shown, and
			// no pay callback is sent.
			LogUtil.showToast(this.mContext, this.mContext.getString(R.string.no_pay_service));
			dismiss();
			return;
		}

		// With third-party support, the products listed below get both the SMS and the other-pay
		// buttons, but only when mobile pay is supported and an SMS agent exists. Every other
		// product gets only the third-party button. Without third-party support, any SMS agent
		// gives the SMS-only button, whatever isSupportMobilePay says.
		if (isSupportThirdPartyPay) {

			// 这些商品可选择短信或第三方支付
			if (isSupportMobilePay  &&
				   (null != mMobilePayAgent) &&  
					   ("diamonds_60".equals(mProductId)||
						"diamonds_188".equals(mProductId)||
						"diamonds_315".equals(mProductId)|| 
						"common_weekly_card".equals(mProductId)||
						"senior_weekly_card".equals(mProductId)||
						"break_through_card".equals(mProductId)|| 
						"increase_goldencoins_card".equals(mProductId)|| 
						"increase_luckybox_card".equals(mProductId) || 
						"christmas_hero_2".equals(mProductId)||
						"nyear_hero_1".equals(mProductId) ||
						"yiyuan_activity".equals(mProductId)||
						"christmas_hero_3".equals(mProductId)||
						"gold_skins_trial_card".equals(mProductId)||
						"first_recharge".equals(mProductId)||
						"nyear_hero_2".equals(mProductId) 					
						
					)) {
				// The two single-method buttons keep their layout visibility on this path.
				mBtnOther.setVisibility(View.VISIBLE);
				mBtnDuanxin.setVisibility(View.VISIBLE);
			} else {
				mBtnOnlyDX.setVisibility(View.GONE);
				mBtnOnlyTH.setVisibility(View.VISIBLE);

				mBtnOther.setVisibility(View.GONE);
				mBtnDuanxin.setVisibility(View.GONE);
			}
		} else {
			if(isSupportMobilePay&&null != mMobilePayAgent){
				mBtnOnlyDX.setVisibility(View.VISIBLE);
				mBtnOnlyTH.setVisibility(View.GONE);

				mBtnOther.setVisibility(View.GONE);
				mBtnDuanxin.setVisibility(View.GONE);
			}else if(!isSupportMobilePay&&null != mMobilePayAgent) {
				mBtnOnlyDX.setVisibility(View.VISIBLE);
				mBtnOnlyTH.setVisibility(View.GONE);

				mBtnOther.setVisibility(View.GONE);
				mBtnDuanxin.setVisibility(View.GONE);
			}else{
				// The dialog still shows, since mHasProduct is true, but this path changes no
				// button visibility.
				LogUtil.showToast(this.mContext, this.mContext.getString(R.string.no_pay_service));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both third-party buttons share this path. The agent may be null, and payThird handles
		// that with a toast.
		case R.id.payconfirm_btn_payother:
		case R.id.payconfirm_btn_payonlaythird:
			PayAgent mThirdPartyPayAgent = PayAgentHolder.createInstance().getThirdPartyPay();
			payThird(mThirdPartyPayAgent);
			// The dialog is dismissed even when payThird returned early for lack of network, so it
			// closes right after the toast.
			dismiss();
			break;
		case R.id.payconfirm_btn_payduanxin:
		case R.id.payconfirm_btn_payonlayduanxin:
			PayAgent mMobilePayAgent = PayAgentHolder.createInstance().getSMSPay();
			payDuanxin(mMobilePayAgent);
			dismiss();
			break;
		case R.id.payconfirm_img_close:
			// Closing reports a cancelled payment with an empty message to Unity; the pay buttons
			// leave reporting to IplPayCallback.
			sendPayCallBack(PayCallBack.PAY_FAILED_CANCEL, "");
			dismiss();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This only defers to Dialog, so keys keep their default behaviour.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void show() {
		if (mHasProduct) {
			super.show();
		}
	}

	/**
	 * The network check runs before the agent check, so with no network the no-network toast
	 * appears even when no agent exists. Payment results come back through IplPayCallback, not
	 * through this dialog.
	 */
	private void payThird(PayAgent payAgent) {
		if (!AndroidUtils.isNetworkAvailable(mContext)) {
			LogUtil.showToast(mContext, mContext.getString(R.string.nonetwork));
			return;
		}
		if (payAgent != null) {
			payAgent.pay(mUserid, mProductId, new IplPayCallback());
		} else {
			LogUtil.showToast(mContext, mContext.getString(R.string.no_pay_service));
		}
	}

	/**
	 * These are the same steps as payThird, applied to the SMS agent with the stored user and
	 * product ids.
	 */
	private void payDuanxin(PayAgent payAgent) {
		if (!AndroidUtils.isNetworkAvailable(mContext)) {
			LogUtil.showToast(mContext, mContext.getString(R.string.nonetwork));
			return;
		}
		if (payAgent != null) {
			payAgent.pay(mUserid, mProductId, new IplPayCallback());
		}  else {
			LogUtil.showToast(mContext, mContext.getString(R.string.no_pay_service));
		}
	}
	
	/**
	 * Builds a JSON string with the keys msg and status and passes it to NativeUtil as the
	 * payCallBack message for DeviceHelper. A JSONException is only printed, and then nothing is
	 * sent.
	 */
	public void sendPayCallBack(int status,String msg) 
	{
		try {
			JSONObject data = new JSONObject();
			data.put("msg", msg);
			data.put("status", status);
			NativeUtil.getInstance().sendUnityMessage( "DeviceHelper"
					, "payCallBack", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
