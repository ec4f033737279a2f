/*
 * Pairs each share target with the package name of its app.
 */
package com.ixvotec.share;

/**
 * Share targets and their app packages.
 */
public enum EPlatform {
    WeChat("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String pkgName;

    EPlatform(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
