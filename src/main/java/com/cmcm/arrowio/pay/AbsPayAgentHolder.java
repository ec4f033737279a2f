/*
 * Sends Android activity lifecycle events and game events to up to three payment agents that
 * subclasses supply. The constructor allocates three empty slots, and init() must run before the
 * forwarding methods reach anyone. init() fills slot 0 from getSMSPay(), slot 1 from
 * getThirdPartyPay() and slot 2 from getXMWechatPay(), which returns null unless overridden. Every
 * forwarding method walks the slots in index order and skips null ones, so a subclass may leave
 * any agent out. initChinaMobileApp and getSyncReqArgs work outside the array: the first takes an
 * agent from the PublicMethodUtil singleton, and the second asks getThirdPartyPay() directly.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cmcm.arrowio.PublicMethodUtil;

/**
 * Title: PayAgentHolder
 * Description: 提供多种计费代理实现
 */
public abstract class AbsPayAgentHolder {
    /**
     * 三个计费agent.
     */
    private PayAgent[] agents;

    /**
     * All three slots stay null until init(), so lifecycle calls made before it do nothing.
     */
    public AbsPayAgentHolder() {
        agents = new PayAgent[3];
    }

    /**
     * Slot order is fixed: 0 is SMS, 1 is third-party and 2 is the getXMWechatPay agent. Calling
     * init() again replaces all three slots with whatever the factory methods return at that
     * moment.
     */
    public void init() {
        agents[0] = getSMSPay();
        agents[1] = getThirdPartyPay();
        agents[2] = getXMWechatPay();
    }

    public void onCreate(Activity activity) {
        // This null-skipping loop is the same in every forwarder below, and present agents receive
        // the call in slot order. For example, if only slot 1 is set, only the third-party agent
        // sees onCreate.
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onCreate(activity);
        }
    }
    
    /**
     * This agent is never stored in agents, so it receives only this onCreate and none of the
     * other forwarded events.
     */
    public void initChinaMobileApp(Activity activity) {
    	PayAgent chinaMobileAgent = PublicMethodUtil.getInst()
                .getiPublicMethod().getChinaMobileAgent();
    	
    	// If PublicMethodUtil supplies no agent, there is nothing to set up. The log line only
    	// records the agent's class name.
    	if(null != chinaMobileAgent) {
    		Log.d("chengfeng", "agent name " + chinaMobileAgent.getClass().getSimpleName() + ",");
    		chinaMobileAgent.onCreate(activity);
		}
    }

    /**
     * The same data object is handed unchanged to every present agent in slot order.
     */
    public void loginBySDK(Object data) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.loginBySDK(data);
        }
    }

    public void onStart(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onResume(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onDestroy(activity);
        }
    }

    /**
     * New intents reach the agents without any Activity reference.
     */
    public void onNewIntent(Intent intent) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onNewIntent(intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public String[] getSyncReqArgs() {
        // This calls the factory again rather than reading agents[1], so the result depends on
        // what getThirdPartyPay() returns now, even before init(). A null agent yields null.
        PayAgent agent = getThirdPartyPay();
        if (agent != null)
            return agent.getSyncReqArgs();
        return null;
    }

    public abstract boolean isSupportThirdPartyPay();

    public abstract boolean isSupportMobilePay();

    /**
     * The default leaves slot 2 empty, so a subclass overrides this to add a third agent.
     */
    public PayAgent getXMWechatPay() {
        return null;
    }

    public abstract void generateProductInfo();

    /**
     * 获取一个sms支付代理对象
     */
    public abstract PayAgent getSMSPay();

    /**
     * 获取一个第三方支付代理
     */
    public abstract PayAgent getThirdPartyPay();

    /**
     * Forwards whether the game is currently playing to each present agent.
     */
    public void onPlayState(boolean isPlaying) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.onPlayState(isPlaying);
        }
    }

    /**
     * Each present agent gets the same Activity. The order is SMS, then third-party, then slot 2.
     */
    public void exitGame(final Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.exitGame(activity);
        }
    }

    public void exitBaidu(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent agent = agents[i];
            if (agent == null) {
                continue;
            }
            agent.exitBaidu(activity);
        }
    }
}
