// Stand-in for the ad SDK's ad model, handed to a template set with each template request.
package com.adsdk.model;

public class AdInfo {
}
