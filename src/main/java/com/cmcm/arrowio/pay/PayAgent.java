/*
 * Base for a payment SDK adapter: subclasses must forward the host activity's lifecycle events and
 * handle login and pay requests. Activity results, play state, the exit calls and sync arguments
 * have empty defaults. Product lookups go to an optional generator that a subclass sets.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Intent;

public abstract class PayAgent {

	/**
	 * Null until a subclass calls setProductInfoGenerator; until then each lookup below returns
	 * null.
	 */
	private AbsProductInfoGenerator productInfoGenerator;
	
	public abstract void onCreate(Activity ac);
	protected void onActivityResult(Activity ac,int requestCode,int resultCode,Intent data){
		//do nothing
	}
	public void onPlayState(boolean state){
	}

    /**
     * 退出SDK
     */
    public void exitBaidu(Activity ac) {
	}

    /**
     * 游戏中退出SDK
     */
    public void exitGame(Activity ac) {}


	public abstract void onStart(Activity ac);
	public abstract void onResume(Activity ac);
	public abstract void onRestart(Activity ac);
	public abstract void onPause(Activity ac);
	public abstract void onStop(Activity ac);
	public abstract void onDestroy(Activity ac);
	public abstract void onNewIntent(Intent i);

	public abstract void loginBySDK(Object object);
	
	public abstract void pay(String productID, String payParams, PayCallBack callBack);
	
	/**
	 * Null by default, meaning no extra arguments; subclasses override it to supply some.
	 */
	public String[] getSyncReqArgs(){
		return null;
	}
	
	protected void setProductInfoGenerator(AbsProductInfoGenerator generator){
		this.productInfoGenerator=generator;
	}
	
	public String getRawProductId(String jsonProductId){
		String result=null;
		if(productInfoGenerator!=null){
			result=productInfoGenerator.getRawProductId(jsonProductId);
		}
		return result;
	}
	
	public ProductInfo getProductInfo(String rawProductId){
		ProductInfo result=null;
		if(productInfoGenerator!=null){
			result=productInfoGenerator.getProductInfo(rawProductId);
		}
		return result;
	}
	
	/**
	 * Looks a product up by a price given as text, and also returns null without a generator.
	 */
	public ProductInfo getProductInfoByJe(String priceInYuan){
		ProductInfo result=null;
		if(productInfoGenerator!=null){
			result=productInfoGenerator.getProductInfoByJe(priceInYuan);
		}
		return result;
	}

}
