/*
 * Boots the app under Robolectric from its manifest and checks the state that start-up leaves
 * behind. That covers the Umeng app key and channel, the third-party login install check, the
 * launcher activity and the exported WXPayEntryActivity. It also checks the names and order of the
 * native modules that React Native gets through Host.
 */
package com.selravio.eayao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.calvafen.ThirdLoginConfig;
import com.facebook.react.bridge.NativeModule;
import com.selravio.eayao.wxapi.WXPayEntryActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsFromItsManifestAndReactNativeGetsEveryModule() throws Exception {
        Host host = new Host();

        // Robolectric creates the application class that the manifest names, so this fails if the
        // manifest names any other class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals("eayao-umeng-appkey", UMConfigure.getAppKey());
        assertEquals("eayao", UMConfigure.getChannel());
        assertTrue(ThirdLoginConfig.isInstall("com.selravio.eayao"));
        PackageManager pm = host.activity.getPackageManager();
        // The launch intent is resolved from the manifest's launcher entry, so this checks which
        // activity opens first.
        assertEquals(MainActivity.class.getName(),
                pm.getLaunchIntentForPackage("com.selravio.eayao").getComponent().getClassName());
        assertTrue(pm.getActivityInfo(new ComponentName(host.activity, WXPayEntryActivity.class), 0).exported);

        List<String> names = new ArrayList<>();
        for (NativeModule module : host.modules) {
            names.add(module.getName());
        }
        // List equality compares element by element, so this fails if the packages are reordered
        // or a module is added, missing or renamed.
        assertEquals(Arrays.asList("ReactShare", "ReactLogin", "RNAliPayBridgeModule", "RNWeiXinBridgeModule",
                "PelleLixManager", "AndroidPermissionModule"), names);
    }
}
