/*
 * Tests the PelleLixManager push module through Host. Events the module sends to JavaScript are
 * read back from the context's recorded JS calls, and promise answers are read from an Answer's
 * values or rejection. Alias and tag tests chain calls, so each assertion depends on the state the
 * earlier calls left.
 */
package com.pellelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.facebook.react.bridge.WritableMap;
import com.selravio.eayao.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Host host = new Host();
    private final Host.Answer answer = new Host.Answer();

    /**
     * Reads the device id from getDeviceInfo's answer, so the event can be compared with it.
     */
    private String deviceId() throws Exception {
        Host.Answer info = new Host.Answer();
        host.call("PelleLixManager", "getDeviceInfo", info);
        return (String) info.map().get("deviceId");
    }

    @Test
    public void initPushSendsTheDeviceIdOnItsSecondArrivalThenNothing() throws Exception {
        // The first initPush must emit nothing, the second exactly one pushRegist event with the
        // device id, and the third nothing more.
        host.call("PelleLixManager", "initPush");
        assertTrue(host.context.getJSCalls().isEmpty());
        host.call("PelleLixManager", "initPush");
        host.call("PelleLixManager", "initPush");
        assertEquals(1, host.context.getJSCalls().size());
        Object[] event = host.context.getJSCalls().get(0);
        assertEquals("pushRegist", event[0]);
        assertEquals(Map.of("deviceId", deviceId()), ((WritableMap) event[1]).toHashMap());
    }

    @Test
    public void getDeviceInfoGivesTheSameDeviceIdEachTime() throws Exception {
        String deviceId = deviceId();
        // The id must be non-empty and the same on a second request.
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, deviceId());
    }

    /**
     * Appends a fresh promise to the arguments and returns its first resolved value, or the
     * rejection message if nothing resolved; null means the promise was left unanswered.
     */
    private Object aliasAnswer(String method, Object... args) throws Exception {
        Host.Answer promise = new Host.Answer();
        Object[] withPromise = java.util.Arrays.copyOf(args, args.length + 1);
        withPromise[args.length] = promise;
        host.call("PelleLixManager", method, withPromise);
        return promise.values.isEmpty() ? promise.rejected : promise.values.get(0);
    }

    @Test
    public void aliasesAreAddedAndDeleted() throws Exception {
        Map<String, Object> alias = Map.of("result", Map.of("aliasName", "a", "aliasType", "t"));
        assertEquals(alias, aliasAnswer("addAlias", "a", "t"));
        assertEquals(alias, aliasAnswer("deleteAlias", "a", "t"));
        assertEquals("alias a is not bound", aliasAnswer("deleteAlias", "a", "t"));
        aliasAnswer("addAlias", "b", "t");
        // deleteAllAlias resolves with empty names and also unbinds b, so deleting b afterwards
        // must be rejected.
        assertEquals(Map.of("result", Map.of("aliasName", "", "aliasType", "")), aliasAnswer("deleteAllAlias"));
        assertEquals("alias b is not bound", aliasAnswer("deleteAlias", "b", "t"));
    }

    @Test
    public void anEmptyAliasLeavesThePromiseAloneAndForceSetAliasRejects() throws Exception {
        // An empty alias neither resolves nor rejects the promise, so both calls return null.
        assertEquals(null, aliasAnswer("addAlias", "", "t"));
        assertEquals(null, aliasAnswer("deleteAlias", "", "t"));
        assertEquals("alicloudpush cannot support reset function !", aliasAnswer("forceSetAlias", "a", "t"));
    }

    @Test
    public void tagsAreAddedAndDeleted() throws Exception {
        assertEquals(Map.of("result", Map.of("tag", "t")), aliasAnswer("addTag", "t"));
        assertEquals(Map.of("result", Map.of("tag", "t")), aliasAnswer("deleteTag", "t"));
        assertEquals("tag t is not bound", aliasAnswer("deleteTag", "t"));
    }

    @Test
    public void checkNotificationEnabledReadsTheSystemSetting() throws Exception {
        host.call("PelleLixManager", "checkNotificationEnabled", answer);
        NotificationManager manager = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        // Notifications start enabled; after the shadow manager disables them, the second call
        // must report false.
        host.call("PelleLixManager", "checkNotificationEnabled", answer);
        assertEquals(List.of(Map.of("notificationEnabled", true), Map.of("notificationEnabled", false)), answer.values);
    }

    @Test
    public void sendMessageAndHandleErrorReachJavaScript() {
        WritableMap message = Host.map("k", "v");
        // These static methods take no context, yet their events must appear on the context this
        // test's Host created.
        ReactPushModule.sendMessage("notify", message);
        ReactPushModule.handleError(message);
        assertEquals(List.of("notify", "handleError"), List.of(host.context.getJSCalls().get(0)[0],
                host.context.getJSCalls().get(1)[0]));
        assertEquals(message, host.context.getJSCalls().get(1)[1]);
    }
}
