/*
 * Creates a new IIpcProviderHandler from an integer type code.
 */
package com.ixvotec.webview;

public class IpcProviderHandlerFactory {

    public static final int HANDLER_TYPE_WEB_CFG = 1;


    public static IIpcProviderHandler createHandler(int type) {
        switch (type) {
            case HANDLER_TYPE_WEB_CFG:
                return new WebConfigMgrIPCInvoker.IpcProviderHandler();
            default:
                // Any type other than HANDLER_TYPE_WEB_CFG gives null, so callers have to check
                // the result.
                return null;
        }
    }
}
