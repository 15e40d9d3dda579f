// Stand-in for React Native's ReactApplication: how the host finds the app's ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
