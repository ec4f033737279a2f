package com.ixvotec.share;

/**
 * What to share: a text, an optional picture file, and the app to aim at (none: the user picks).
 */
public class ShareContent {
    private String desc;
    /**
     * Used only when the file exists; otherwise plain text is shared.
     */
    private String imgPath;
    /**
     * Null or empty: no target app, and the user picks from the chooser.
     */
    private String pkgName;
    private int shareType;
    private int scene;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
