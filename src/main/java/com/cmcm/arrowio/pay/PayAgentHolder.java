/*
 * Fixed choice of payment routes: third-party pay is supported and served by UCPay's shared
 * instance, mobile and SMS pay are not, and product info needs no generation.
 */
package com.cmcm.arrowio.pay;

public class PayAgentHolder extends AbsPayAgentHolder {

	/**
	 * The nested Holder class delays creating the instance until the first call, and class loading
	 * makes that creation thread-safe.
	 */
	public static AbsPayAgentHolder createInstance(){
		return Holder.Instance;
	}

	static final class Holder{
		public static final AbsPayAgentHolder Instance=new PayAgentHolder();
	}

	public boolean isSupportThirdPartyPay(){
		return true;
	}

	public boolean isSupportMobilePay(){
		return false;
	}

	public void generateProductInfo(){
		return;
	}

	public PayAgent getThirdPartyPay(){
		return UCPay.getInstance();
	}

	public PayAgent getSMSPay(){
		return null;
	}
}
