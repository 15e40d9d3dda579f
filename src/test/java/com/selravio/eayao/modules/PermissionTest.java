/*
 * Calls AndroidPermissionModule's request method through Host and answers the permission dialog by
 * hand. It checks what reaches the JavaScript callback: granted, the name of the denied
 * permission, or an error when the permissions or the current activity are missing. RootUtil's
 * test-keys case is checked on its own.
 */
package com.selravio.eayao.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.selravio.eayao.Host;
import com.selravio.eayao.utils.RootUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";

    private final Host host = new Host();
    private final Host.Answer answer = new Host.Answer();

    /**
     * Each request asks for camera and then audio, and checks that Android received exactly that
     * list in that order. It then answers with request code 1000 and the given results, which pair
     * with the permissions by position.
     */
    private void request(int... grantResults) throws Exception {
        host.call("AndroidPermissionModule", "request", Host.map("permissions", Host.array(CAMERA, AUDIO)), answer);
        assertEquals(List.of(CAMERA, AUDIO), List.of(shadowOf(host.activity).getLastRequestedPermission().requestedPermissions));
        host.activity.onRequestPermissionsResult(1000, new String[]{CAMERA, AUDIO}, grantResults);
    }

    @Test
    public void requestAnswersWithAndroidsGrant() throws Exception {
        request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Map.of("granted", true), answer.get());
    }

    @Test
    public void aDenialNamesTheDeniedPermissionAndLeavesNoStaleKeys() throws Exception {
        request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // Both requests share one Answer, so a denied key left over from the first request would
        // show up in the second map.
        request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(Map.of("granted", false, "denied", AUDIO), Map.of("granted", true)), answer.values);
    }

    @Test
    public void requestNeedsAnActivityAndPermissions() throws Exception {
        // The first call has no permissions key. Clearing the current activity next makes the
        // second call, which has a valid list, fail on the activity instead.
        host.call("AndroidPermissionModule", "request", Host.map(), answer);
        host.context.onHostResume(null);
        host.call("AndroidPermissionModule", "request", Host.map("permissions", Host.array(CAMERA)), answer);
        assertEquals(List.of(Map.of("error", "permissions can not empty"), Map.of("error", "can't find current Activity")),
                answer.values);
    }

    @Test
    public void aTestKeysBuildIsRooted() {
        // ShadowBuild sets Build.TAGS for this test only, and the test-keys tag alone is enough
        // for isRooted to return true.
        ShadowBuild.setTags("test-keys");
        assertTrue(RootUtil.isRooted());
    }
}
