// Stand-in for the channel SDK's Nullable annotation.
package cn.uc.paysdk.face.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
