// Stand-in for the ad SDK's template annotation: the SDK versions a template set serves.
package com.adsdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MetaInfo {
    int[] versions();
}
