/*
 * Interface for product types that expose a product identifier string.
 */
package com.cmcm.arrowio.pay;

/**
 * 产品信息接口
 */
public interface IProduct {
    String getProductId();
}
