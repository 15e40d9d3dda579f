/*
 * Heuristic root check: a build tagged with test keys, a Superuser.apk in /system/app, or a "which
 * su" lookup that prints a path through any of four command forms; the cheap checks run first and
 * the first hit returns true.
 */
package com.selravio.eayao.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootUtil {
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
        }
        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su") || canExecuteCommand("busybox which su");
    }

    /**
     * Any first line of output counts as success; an exception, such as a missing binary, counts
     * as false, and the process is destroyed in every case.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null)
                executedSuccesfully = true;
            else
                executedSuccesfully = false;
        } catch (Exception e) {
            executedSuccesfully = false;
        } finally {
            if (process != null)
                process.destroy();
        }
        return executedSuccesfully;
    }
}
