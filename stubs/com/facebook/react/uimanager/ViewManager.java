// Stand-in for React Native's ViewManager: the app's packages declare none.
package com.facebook.react.uimanager;

/**
 * Empty here, unlike React Native's ViewManager, which declares getName and createViewInstance
 * abstract.
 */
public abstract class ViewManager {
}
