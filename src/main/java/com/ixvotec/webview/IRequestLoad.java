/*
 * One-method interface for anything that can be told to load.
 */
package com.ixvotec.webview;

public interface IRequestLoad {
    void load();
}
