// Stand-in for the channel's pay/login SDK, which can't be had here. It answers each call on the
// main thread through the registered receiver's @Subscribe(event = N) methods: init 1, login
// 4 (a session id it makes) or 5, pay 8 (unpaid) or 7, exit 15 (confirmed, as a user would).
// Pay answers paid and login fails only after a test's own call to setPaid / setLoginFails.
// Paid orders are kept for the order-check stand-in (getPaidOrder).
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.UUID;

public class UCGameSdk {
    private static final UCGameSdk sSdk = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private final Map<String, SDKParams> paidOrders = new ConcurrentHashMap<>();
    private boolean inited;
    private boolean paid;
    private boolean loginFails;

    public static UCGameSdk defaultSdk() {
        return sSdk;
    }

    /** Test control: the next payments succeed (true) or stay unpaid (false). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Test control: the next logins fail. */
    public void setLoginFails(boolean loginFails) {
        this.loginFails = loginFails;
    }

    public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        inited = true;
        answer(1, "");
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (loginFails) {
            answer(5, "login failed");
        } else {
            answer(4, UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (paid) {
            paidOrders.put(String.valueOf(params.get("cp_order_id")), params);
            Bundle data = new Bundle();
            data.putString("response", "{\"cp_order_id\":\"" + params.get("cp_order_id")
                    + "\",\"order_amount\":\"" + params.get("order_amount") + "\"}");
            answer(7, data);
        } else {
            answer(8, "unpaid");
        }
    }

    /** What the channel's server knows of a paid order (its pay parameters), or null. */
    public SDKParams getPaidOrder(String cpOrderId) {
        return paidOrders.get(cpOrderId);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        answer(15, "");
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void answer(final int event, final Object arg) {
        final List<SDKEventReceiver> targets;
        synchronized (this) {
            targets = new ArrayList<>(receivers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : targets) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            if (method.getParameterTypes().length == 0) {
                                method.invoke(receiver);
                            } else {
                                method.invoke(receiver, arg);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
