/*
 * Holds one custom permission name string for use as a constant.
 */
package com.cmcm.arrowio;

public final class Manifest {
 public static final class permission
  {
    public static final java.lang.String TT_PANGOLIN="com.cmcm.arrowio_cn.uc.openadsdk.permission.TT_PANGOLIN";
  }
}
