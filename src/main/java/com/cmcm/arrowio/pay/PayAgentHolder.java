package com.cmcm.arrowio.pay;

public class PayAgentHolder extends AbsPayAgentHolder {

	public static AbsPayAgentHolder createInstance(){
		return Holder.Instance;
	}

	static final class Holder{
		public static final AbsPayAgentHolder Instance=new PayAgentHolder();
	}

	public boolean isSupportThirdPartyPay(){
		boolean result=false;
		result = true;
		return result;
	}

	public boolean isSupportMobilePay(){
		boolean result=false;
		return result;
	}

	public void generateProductInfo(){
		return;
	}

	public PayAgent getThirdPartyPay(){
		PayAgent result=UCPay.getInstance();
		return result;
	}

	public PayAgent getSMSPay(){
		PayAgent result = null;
		return result;
	}
}
