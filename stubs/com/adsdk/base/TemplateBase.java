// Stand-in for the ad SDK's template API (the SDK itself can't be had): the base class of the
// template set that the SDK loads and asks for one layout template per ad.
package com.adsdk.base;

import com.adsdk.model.AdInfo;

public abstract class TemplateBase {
    public abstract String getTemplate(AdInfo inst, int idx, int code);
}
