package com.selravio.eayao;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * React Native's part and no more: the app starts under Robolectric, its modules are taken from
 * its packages and called as JavaScript calls them, and what comes back is printed. Not part of
 * the test run; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private final Host host = new Host();

    /**
     * Module methods take their callback or promise last, so an Answer is appended to the
     * arguments. The line prints the rejection message if there is one, or else the single answer;
     * get() fails unless exactly one answer arrived.
     */
    private void js(String module, String method, Object... args) throws Exception {
        Host.Answer answer = new Host.Answer();
        Object[] withAnswer = Arrays.copyOf(args, args.length + 1);
        withAnswer[args.length] = answer;
        host.call(module, method, withAnswer);
        System.out.println(module + "." + method + Arrays.toString(args) + " -> "
                + (answer.rejected != null ? "rejected: " + answer.rejected : answer.get()));
    }

    @Test
    public void run() throws Exception {
        js("ReactLogin", "Login", Host.map("channel", 5));
        js("ReactLogin", "isInstall", 1);
        // init takes no callback, so it is called directly and nothing is printed.
        host.call("RNAliPayBridgeModule", "init", "", Host.map());
        js("RNAliPayBridgeModule", "Pay", Host.map("sign", "order"));
        js("RNWeiXinBridgeModule", "getPayChannels");
        js("PelleLixManager", "getDeviceInfo");
        js("PelleLixManager", "addAlias", "user1", "account");
        js("PelleLixManager", "deleteTag", "vip");
        host.call("ReactShare", "setShareChannels", Host.array(3, 4, 7));
        js("ReactShare", "getAvailableChannel");

        // initPush runs twice because only the second call sends the pushRegist event, as PushTest
        // shows.
        host.call("PelleLixManager", "initPush");
        host.call("PelleLixManager", "initPush");
        for (Object[] event : host.context.getJSCalls()) {
            System.out.println("event " + Arrays.toString(event));
        }

        Host.Answer answer = new Host.Answer();
        String[] permissions = {"android.permission.CAMERA"};
        host.call("AndroidPermissionModule", "request", Host.map("permissions", Host.array((Object[]) permissions)), answer);
        // The activity is answered directly, as the system would answer after the permission
        // dialog.
        host.activity.onRequestPermissionsResult(1000, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        System.out.println("AndroidPermissionModule.request[CAMERA], denied -> " + answer.get());
    }
}
