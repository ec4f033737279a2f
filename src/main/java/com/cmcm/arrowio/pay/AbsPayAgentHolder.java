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
     * The three slots stay null until init() runs, so lifecycle calls made before init() reach no
     * agent.
     */
    public AbsPayAgentHolder() {
        agents = new PayAgent[3];
    }

    /**
     * Fills the slots in a fixed order: SMS, third party, then the WeChat agent. Every dispatch
     * below follows this order. A slot may stay null, for example the WeChat agent unless a
     * subclass overrides getXMWechatPay().
     */
    public void init() {
        agents[0] = getSMSPay();
        agents[1] = getThirdPartyPay();
        agents[2] = getXMWechatPay();
    }

    /**
     * Forwards onCreate to each agent that is present. Null slots are skipped, so a holder with
     * only some agents still works.
     */
    public void onCreate(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onCreate(paramActivity);
        }
    }
    
    /**
     * The China Mobile agent is not one of the three slots. It is fetched from PublicMethodUtil
     * each time and only gets onCreate from here. Nothing happens when none is available.
     */
    public void initChinaMobileApp(Activity paramActivity) {
    	PayAgent chinaMobileAgent = PublicMethodUtil.getInst()
                .getiPublicMethod().getChinaMobileAgent();
    	
    	if(null != chinaMobileAgent) {
    		Log.d("chengfeng", "agent name " + chinaMobileAgent.getClass().getSimpleName() + ",");
    		chinaMobileAgent.onCreate(paramActivity);
		}
    }

    /**
     * Passes the same login data to every present agent. Each agent decides for itself whether the
     * data applies to it.
     */
    public void loginBySDK(Object data) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.loginBySDK(data);
        }
    }

    public void onStart(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onStart(paramActivity);
        }
    }

    public void onResume(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onResume(paramActivity);
        }
    }

    public void onRestart(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onRestart(paramActivity);
        }
    }

    public void onPause(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onPause(paramActivity);
        }
    }

    public void onStop(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onStop(paramActivity);
        }
    }

    public void onDestroy(Activity paramActivity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onDestroy(paramActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onNewIntent(intent);
        }
    }

    public void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
        }
    }

    /**
     * Asks the subclass for the third party agent again instead of reading the stored slot.
     * Returns null when there is no such agent.
     */
    public String[] getSyncReqArgs() {
        PayAgent localPayAgent = getThirdPartyPay();
        if (localPayAgent != null)
            return localPayAgent.getSyncReqArgs();
        return null;
    }

    public abstract boolean isSupportThirdPartyPay();

    public abstract boolean isSupportMobilePay();

    /**
     * Defaults to no WeChat agent. Subclasses that support it override this before init() runs.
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
     * Tells every present agent whether the game is currently playing.
     */
    public void onPlayState(boolean isPlaying) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.onPlayState(isPlaying);
        }
    }

    /**
     * Every present agent receives the exit call, in slot order.
     */
    public void exitGame(final Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.exitGame(activity);
        }
    }

    public void exitBaidu(Activity activity) {
        for (int i = 0; i < agents.length; i++) {
            PayAgent localPayAgent = agents[i];
            if (localPayAgent == null) {
                continue;
            }
            localPayAgent.exitBaidu(activity);
        }
    }
}
