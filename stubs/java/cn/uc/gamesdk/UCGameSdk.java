/*
 * Stand-in for the UC store SDK (sign-in and billing service): keeps its state in this process and
 * answers through the events that the registered receivers subscribe to. It answers a payment
 * unpaid unless a test's own call of setPays(true) says otherwise.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<SDKEventReceiver>();
    private final Set<String> sessions = new HashSet<String>();
    private boolean initialised;
    private boolean pays;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object game = params.get("gameParams");
        Log.i(TAG, "initSdk " + game + " pullup_info=" + params.get("pullup_info"));
        initialised = game instanceof GameParamInfo && ((GameParamInfo) game).getGameId() > 0;
        if (initialised) {
            post(1, null);
        } else {
            post(2, "no game id");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        String sid = UUID.randomUUID().toString();
        synchronized (sessions) {
            sessions.add(sid);
        }
        post(4, sid);
    }

    /** The store's server side: whether this session id was handed out by a login. */
    public boolean isSession(String sid) {
        synchronized (sessions) {
            return sessions.contains(sid);
        }
    }

    public void pay(Activity activity, SDKParams params)
            throws IllegalArgumentException, AliLackActivityException, AliNotInitException {
        check(activity);
        Object order = params.get("cp_order_id");
        Object amount = params.get("order_amount");
        if (order == null || amount == null) {
            throw new IllegalArgumentException("cp_order_id and order_amount are required");
        }
        Log.i(TAG, "pay " + order + " amount=" + amount);
        if (!pays) {
            post(8, "unpaid: " + order);
            return;
        }
        Bundle data = new Bundle();
        data.putString("response", "paid: " + order);
        post(7, data);
    }

    /** A test's own call: whether the player pays from now on. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        post(15, "confirmed");
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialised) {
            throw new AliNotInitException();
        }
    }

    private void post(int event, Object argument) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, argument);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
