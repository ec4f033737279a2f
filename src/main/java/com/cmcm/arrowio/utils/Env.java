/*
 * Resolves the app's external files path and its distribution channel values. Each channel getter
 * first looks in the installed APK for a marker entry under META-INF whose name carries the value
 * after an underscore. The numeric channel and the Umeng channel then fall back to `<application>`
 * meta-data, and every getter falls back to a zero default. Results are kept in static fields, so
 * the APK is normally scanned once per process. getZipEntryName does the archive scan, and the
 * meta-data helpers read the package's own ApplicationInfo.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Env {

    /**
     * Starts at -1, meaning not yet resolved; getChannelId writes 0 here when no source supplies
     * an id.
     */
    private static int sChannelId = -1;

    /**
     * Null or empty means not yet resolved; once it holds a non-empty value, getChildChannel
     * returns it for the rest of the process.
     */
    private static String sChildChannel = null;

    /**
     * Same caching rule as sChildChannel, used by getUmengChannel.
     */
    private static String sUmengChannel = null;

    /**
     * Prefers the platform's getExternalFilesDir and otherwise builds `<external
     * storage>/Android/data/<package>/files` by hand, then attempts mkdirs so callers can write
     * into it; returns null when neither source yields a path.
     */
    public static String getExternalStorageDirectoryx(Context context) {
        File dir = null;
        try {
            dir = getExternalFilesRootDir(context);
        } catch (NullPointerException e) {
        }
        String path = null;
        // The directory must exist; one that is returned but missing falls through to the
        // hand-built path.
        if (dir != null && dir.exists()) {
            path = dir.getAbsolutePath();
        }

        try {
            if (path == null && Environment.getExternalStorageDirectory() != null) {
                path = new File(Environment.getExternalStorageDirectory(),
                        "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "files").getAbsolutePath();
            }
            // An exception while creating the directories is only printed, and the path is still
            // returned.
            new File(path + File.separator).mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Turns the listed runtime exceptions from getExternalFilesDir(null) into a null result, so
     * callers only have to handle null.
     */
    private static File getExternalFilesRootDir(Context context) {
        File file = null;
        try {
            file = context.getExternalFilesDir(null);
        } catch (NullPointerException e) {
        } catch (SecurityException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return file;
    }

    // To retrieve name of the entry starting with the given prefix
    private static String getZipEntryName(String archivePath, String prefix) {
        // Walks the archive in its stored order and stops at the first match, so only the first of
        // several matching entries is used; null means no match, or the archive could not be
        // opened or read.
        String name = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(archivePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    name = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The archive is closed whether or not the scan succeeded, and a failed close is only
            // printed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return name;
    }

    public static int getChannelId(Context context) {
        // Only a positive id counts as cached, so a resolved 0 leads to another APK scan on the
        // next call.
        if (sChannelId > 0) {
            return sChannelId;
        }

        // Entries under META-INF/ccn and META-INF/umeng_cn do not start with this prefix, so they
        // never feed the channel id.
        final String name = getZipEntryName(context.getApplicationInfo().sourceDir, "META-INF/cn");
        if (!TextUtils.isEmpty(name)) {
            // Only the part after the first underscore is used: META-INF/cn_1234 splits into
            // [META-INF/cn, 1234] giving 1234, and META-INF/cn_12_x gives 12; a part that fails to
            // parse leaves sChannelId unchanged.
            final String[] splits = name.split("_");
            if (splits != null && splits.length >= 2) {
                final String id = splits[1];
                try {
                    sChannelId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                }
            }
        }

        // The meta-data lookup and the final 0 each run only while the id is still negative.
        if (sChannelId < 0) {
            sChannelId = getChannelIdFromMetaData(context);
        }

        if (sChannelId < 0) {
            sChannelId = 0;
        }

        return sChannelId;
    }

    /**
     * Same lookup as getChannelId but returns the text after the first underscore of a
     * META-INF/ccn entry, with no meta-data fallback; META-INF/ccn_abc yields abc, and no entry
     * yields "0".
     */
    public static String getChildChannel(Context context) {
        if (!TextUtils.isEmpty(sChildChannel)) {
            return sChildChannel;
        }

        final String name = getZipEntryName(context.getApplicationInfo().sourceDir, "META-INF/ccn");
        if (!TextUtils.isEmpty(name)) {
            final String[] splits = name.split("_");
            if (splits != null && splits.length >= 2) {
                sChildChannel = splits[1];
            }
        }

        if (TextUtils.isEmpty(sChildChannel)) {
            sChildChannel = "0";
        }

        return sChildChannel;
    }

    /**
     * The value sits after the second underscore because the prefix itself contains one:
     * META-INF/umeng_cn_xyz splits into [META-INF/umeng, cn, xyz], giving xyz. Without such an
     * entry, UMENG_CHANNEL meta-data is tried, then "0".
     */
    public static String getUmengChannel(Context context) {
        if (!TextUtils.isEmpty(sUmengChannel)) {
            return sUmengChannel;
        }

        final String name = getZipEntryName(context.getApplicationInfo().sourceDir, "META-INF/umeng_cn");
        if (!TextUtils.isEmpty(name)) {
            final String[] splits = name.split("_");
            if (splits != null && splits.length >= 3) {
                sUmengChannel = splits[2];
            }
        }

        if (TextUtils.isEmpty(sUmengChannel)) {
            sUmengChannel = getUmengChannelFromMetaData(context);
        }

        if (TextUtils.isEmpty(sUmengChannel)) {
            sUmengChannel = "0";
        }

        return sUmengChannel;
    }

    /**
     * 获取友盟渠道信息
     */
    public static String getUmengChannelFromMetaData(Context context) {
        return getMetaDataString(context, "UMENG_CHANNEL");
    }

    /**
     * 从&lt;application&gt;&lt;meta-data&gt;中获取渠道信息
     */
    public static int getChannelIdFromMetaData(Context context) {
        return getMetaDataInt(context, "channel_id");
    }

    /**
     * 从application中获取Metadata
     */
    private static String getMetaDataString(Context context, String targetKey) {
        // Returns null when there is no PackageManager, the package cannot be found, or the key
        // holds no string value.
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }

        String value = null;
        try {
            // An app with no meta-data block has null metaData, and the value stays null.
            Bundle metaData = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value = metaData == null ? null : metaData.getString(targetKey);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    public static int getMetaDataInt(Context context, String targetKey) {
        // Integer counterpart of getMetaDataString, returning -1 where that method returns null.
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return -1;
        }

        try {
            // -1 means the key or the whole meta-data block is absent, and getChannelId treats -1
            // as "not found".
            Bundle metaData = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? -1 : metaData.getInt(targetKey, -1);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }


}
