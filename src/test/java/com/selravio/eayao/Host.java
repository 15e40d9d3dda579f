/*
 * Each Host starts MainActivity, makes a fresh React context with that activity as current, and
 * has the application's ReactNativeHost create the native modules for that context. Tests call
 * module methods by name with call, passing an Answer as the last argument where the method takes
 * a callback or promise. They then read the reply with get, which first lets posted work run. The
 * static map and array build the JavaScript-like arguments.
 */
package com.selravio.eayao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * React Native's part in the tests: the app started from its manifest, the native modules taken
 * from its packages, and calls made to them by name, as JavaScript makes them.
 */
public class Host {

    /**
     * setup() takes the activity through create, start and resume, so MainActivity.onCreate has
     * already set up Google sign-in.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    /**
     * Uses the packages the application lists, so tests exercise the same modules the app
     * registers.
     */
    public final List<NativeModule> modules = ((ReactApplication) RuntimeEnvironment.getApplication())
            .getReactNativeHost().createNativeModules(context);

    public Host() {
        // Makes the activity current so modules that start activities or need one can find it;
        // onHostResume(null) later removes it.
        context.onHostResume(activity);
    }

    public void call(String module, String method, Object... args) throws Exception {
        for (NativeModule nativeModule : modules) {
            if (!nativeModule.getName().equals(module)) {
                continue;
            }
            for (Method javaMethod : nativeModule.getClass().getMethods()) {
                if (javaMethod.getName().equals(method) && javaMethod.isAnnotationPresent(ReactMethod.class)) {
                    javaMethod.invoke(nativeModule, args);
                    return;
                }
            }
        }
        // Reached when no module has the name, or none of them has such a method.
        throw new AssertionError("no @ReactMethod " + module + "." + method);
    }

    /**
     * A JavaScript object from keys and values in turn; numbers arrive as Double.
     */
    public static WritableMap map(Object... keysAndValues) {
        WritableMap map = new WritableNativeMap();
        // Keys and values alternate, so an odd count fails on the missing last value. For example,
        // map("channel", 5) stores channel as 5.0.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof ReadableMap) {
                map.putMap(key, (ReadableMap) value);
            } else if (value instanceof ReadableArray) {
                map.putArray(key, (ReadableArray) value);
            } else {
                // Any other value is cast to String; null is stored as a null string and another
                // type throws ClassCastException.
                map.putString(key, (String) value);
            }
        }
        return map;
    }

    public static WritableArray array(Object... values) {
        // Numbers are pushed as doubles and everything else as strings, like map but without
        // nesting.
        WritableArray array = new WritableNativeArray();
        for (Object value : values) {
            if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else {
                array.pushString((String) value);
            }
        }
        return array;
    }

    /**
     * What JavaScript gets back through a callback or a promise, as plain maps and lists.
     */
    public static class Answer implements Callback, Promise {

        /**
         * Every invoke and resolve is kept in order, so one Answer can collect several replies.
         */
        public final List<Object> values = new ArrayList<>();
        public String rejected;

        @Override
        public void invoke(Object... args) {
            // Only the first callback argument is kept, and a call with no arguments throws.
            values.add(toJava(args[0]));
        }

        @Override
        public void resolve(Object value) {
            values.add(toJava(value));
        }

        @Override
        public void reject(String code, String message) {
            // Only the message is kept, and a later rejection overwrites an earlier one.
            rejected = message;
        }

        /**
         * The one answer, once the main looper has run what was posted to it (waiting a bounded
         * time for worker threads).
         */
        public Object get() throws InterruptedException {
            // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
            // before giving up.
            for (int i = 0; i < 500 && values.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (values.isEmpty()) {
                    Thread.sleep(10);
                }
            }
            // Fails unless exactly one reply arrived, so a rejected or twice-answered call fails
            // here.
            assertEquals(1, values.size());
            return values.get(0);
        }

        public Map<?, ?> map() throws InterruptedException {
            return (Map<?, ?>) get();
        }

        /**
         * Bridge maps and arrays become HashMap and ArrayList so assertions can compare them with
         * Map.of and List.of.
         */
        private static Object toJava(Object value) {
            if (value instanceof ReadableMap) {
                return ((ReadableMap) value).toHashMap();
            }
            return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
        }
    }
}
