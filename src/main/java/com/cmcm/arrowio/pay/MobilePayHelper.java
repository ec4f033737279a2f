/*
 * Process-wide holder for one MobilePayAgent; get returns null until setMobileAgent is called, and
 * a later call replaces the agent.
 */
package com.cmcm.arrowio.pay;

public class MobilePayHelper {

	static final class Holder{
		static final MobilePayHelper INSTANCE = new MobilePayHelper();
	}
	public static MobilePayHelper getInstance(){
		return MobilePayHelper.Holder.INSTANCE;
	}
	
	private MobilePayAgent mAgent=null;
	public void setMobileAgent(MobilePayAgent agent){
		this.mAgent=agent;
	}
	
	public MobilePayAgent get(){
		return this.mAgent;
	}
	
}
