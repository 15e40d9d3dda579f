/*
 * Builds the app's own native modules for a React context and offers no view managers. Each call
 * to createNativeModules makes new module instances bound to the context it is given, so two
 * contexts never share a module. JavaScript finds each module by the name the module reports, not
 * by its place in the list.
 */
package com.selravio.eayao;

import com.calvafen.ReactLoginModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galbeto.pay.alipay.channel.rnmodule.RNAliPayBridgeModule;
import com.galbeto.pay.weixinpay.rnmodule.RNWeiXinBridgeModule;
import com.pellelix.ReactPushModule;
import com.selravio.eayao.modules.permission.PermissionModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own native modules: login, both pay channels, push and permissions.
 */
public class MainPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Fresh instances on every call; tests that build a new context per test rely on this to
        // start from empty module state.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactLoginModule(reactContext));
        modules.add(new RNAliPayBridgeModule(reactContext));
        modules.add(new RNWeiXinBridgeModule(reactContext));
        modules.add(new ReactPushModule(reactContext));
        modules.add(new PermissionModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The app registers no native views of its own.
        return Collections.emptyList();
    }
}
