/*
 * Receives ContentResolver.call from IpcHandler.invoke, looks up the handler registered under the
 * method name and wraps its answer in a Bundle. The usual query, insert, update and delete entry
 * points do nothing.
 */
package com.ixvotec.base.util.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The service process's end of IpcHandler.invoke: runs handler() of the named handler.
 */
public class IpcProvider extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        IpcHandler handler;
        // Locks the same map that IpcHandler's constructor writes, so lookups never see it while
        // it is being changed.
        synchronized (IpcHandler.sHandlers) {
            handler = IpcHandler.sHandlers.get(method);
        }
        // Null here reaches the caller's invoke as a failed call, which then gives null or its
        // default.
        if (handler == null || extras == null) {
            return null;
        }
        ContentValues cv = extras.getParcelable(IpcHandler.KEY_PARAMS);
        Bundle result = new Bundle();
        // handler() runs on the binder thread that delivered the call.
        result.putString(IpcHandler.KEY_RESULT, handler.handler(cv));
        return result;
    }

    /**
     * Returning true marks the provider as started; it needs no setup.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
