/*
 * Reads CPU frequency and core count from the Linux sysfs CPU tree. The min and max readers run
 * cat as a child process and parse its output, while the current reader opens the sysfs file
 * directly. The core counter lists cpu entries through CPU_FILTER. Frequencies are for cpu0 only,
 * divided by 1000 to turn the kilohertz sysfs values into megahertz, and each reader falls back to
 * default_value on the failures it catches.
 */
package com.ixvotec.base.util;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class CPUInfoUtil {
    /**
     * Fallback of 0 shared by all four readers.
     */
    private static long default_value = 0;
    private static final String TAG = "CPUInfoUtil";

    /**
     * Example: output of "1800000" followed by a newline trims to 1800000 and returns 1800.
     */
    public static long getMaxCpuFreq() {
        Log.e(TAG, "into getMaxCpuFreq");
        long result = default_value;
        ProcessBuilder cmd;
        Process process = null;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            process = cmd.start();
            InputStream in = process.getInputStream();
            // Output is read in 24-byte chunks and concatenated before parsing.
            byte[] re = new byte[24];
            String resultStr = "";
            while (in.read(re) != -1) {
                resultStr = resultStr + new String(re);
            }
            in.close();
            Log.e(TAG, "into getMaxCpuFreq result:" + resultStr);
            // trim strips the newline and any trailing characters at or below a space before
            // parsing.
            result = Long.parseLong(resultStr.trim()) / 1000;
        } catch (IOException | NumberFormatException ex) {
            // Nothing read (the file missing or unreadable) keeps the default.
            Log.e(TAG, "into getMaxCpuFreq IOException:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Ends the child and closes its streams, on the error paths as well.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Same steps as getMaxCpuFreq on the minimum-frequency file; e.g. "300000" gives 300.
     */
    public static long getMinCpuFreq() {
        Log.e(TAG, "into getMinCpuFreq");
        long result = default_value;
        ProcessBuilder cmd;
        Process process = null;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);

            process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            String resultStr = "";
            while (in.read(re) != -1) {
                resultStr = resultStr + new String(re);
            }
            in.close();
            result = Long.parseLong(resultStr.trim()) / 1000;
        } catch (IOException | NumberFormatException ex) {
            ex.printStackTrace();
            Log.e(TAG, "into getMinCpuFreq IOException:" + ex.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Reads cpu0's current scaling frequency from the file's first line without a child process;
     * the value follows load, so repeated calls can differ.
     */
    public static long getCurCpuFreq() {
        Log.e(TAG, "into getCurCpuFreq");
        long result = default_value;
        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            result = Long.parseLong(text.trim()) / 1000;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "into getCurCpuFreq FileNotFoundException:" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "into getCurCpuFreq IOException:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     *
     * @return The number of cores, 1 on Gingerbread and older, or 0 if failed to get result
     */
    public static int getNumberOfCPUCores() {
        Log.e(TAG, "into getNumberOfCPUCores");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Gingerbread and older are treated as single core.
            return 1;
        }
        int cores;
        try {
            // listFiles returns null when the directory cannot be listed, which the
            // NullPointerException catch turns into 0. Example: entries cpu0 to cpu7 plus cpufreq
            // and cpuidle count as 8.
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            Log.e(TAG, "into getNumberOfCPUCores SecurityException:" + e.getMessage());
            cores = (int)(default_value);
        } catch (NullPointerException e) {
            Log.e(TAG, "into getNumberOfCPUCores NullPointerException:" + e.getMessage());
            cores = (int)(default_value);
        }
        return cores;
    }

    /**
     * Static final, so it is set when the class initializes, before any method can use it despite
     * sitting below getNumberOfCPUCores.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // Accepts names of the form "cpu" followed by digits only.
            if(path.startsWith("cpu")) {
                // The bare name "cpu" skips this loop and is accepted too; "cpufreq" fails at 'f'.
                for(int i = 3; i < path.length(); i++) {
                    if(path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };
}
