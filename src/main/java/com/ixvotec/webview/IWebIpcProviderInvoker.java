/*
 * Gives an integer id through getIPDId, and IPC_ID is a constant key string.
 */
package com.ixvotec.webview;

public interface IWebIpcProviderInvoker {
    public final String IPC_ID = "ipc_id";
    public int getIPDId();
}
