/*
 * A product record for in-app billing, filled through the nested Builder and exposed through
 * IProduct. Only the two ID fields can be changed after construction. toJsonObject writes every
 * field except the raw ID under fixed keys, so the record can be handed on as JSON.
 */
package com.cmcm.arrowio.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements IProduct {
	private String mProductId;// 计费点ID
	private String mRawProductId;  //原始计费点ID
	private String mTitle; // 商品名称
	private String mPriceInfo;// 商品价格
	private String mType;// 商品的应用内类型
	private String mDescription;// 商品的描述
	private String mCurrencyCode;// 商品的货币代码
	private int mPriceAmount;// 商品的价格金额
	
	/**
	 * Copies each Builder value. Builder defaults title, type, description and currency code to
	 * "". Product ID, raw ID and price info stay null, and the amount stays 0, unless they are
	 * set.
	 */
	protected ProductInfo(Builder builder) {
		this.mProductId = builder.productId;
		this.mRawProductId = builder.rawProductId;
		this.mTitle = builder.title;
		this.mPriceInfo = builder.priceInfo;
		this.mType = builder.type;
		this.mDescription = builder.description;
		this.mCurrencyCode = builder.currencyCode;
		this.mPriceAmount = builder.priceAmount;
	}

	@Override
	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String productId) {
		this.mProductId = productId;
	}

	public String getRawProductId() {
		return mRawProductId;
	}

	public void setRawProductId(String rawProductId) {
		this.mRawProductId = rawProductId;
	}
	
	public int getPriceAmount() {
		return mPriceAmount;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPriceInfo() {
		return mPriceInfo;
	}
	
	/**
	 * Android's JSONObject.put drops the key when the value is null, so an unset product ID or
	 * price info is missing from the output rather than present as null. On a JSONException the
	 * trace is printed and the object built so far is returned.
	 */
	public JSONObject toJsonObject() {
		JSONObject jo = new JSONObject();
		try {
			// The integer amount is written under "price_amount_micros" as stored, with no unit
			// conversion.
			jo.put("title", mTitle)
				.put("price", mPriceInfo)
				.put("type", mType)
				.put("description", mDescription)
				.put("price_amount_micros", mPriceAmount)
				.put("price_currency_code", mCurrencyCode)
				.put("productId", mProductId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	/**
	 * Each setter stores one value and returns this for chaining. Every build call returns a new
	 * ProductInfo from the current values, so one Builder can produce several snapshots.
	 */
	public static class Builder {
		private String productId;// 内购计费点ID
		private String rawProductId;//原始计费点ID
		private String title = ""; // 商品名称
		private String priceInfo;// 商品价格
		private String type = "";// 商品的应用内类型
		private String description = ""; // 商品的应用内描述
		private String currencyCode= "";// 商品的货币代码
		private int priceAmount;// 商品的价格金额
		
		public Builder() {}

		public Builder setProductId(String productId) {
			this.productId = productId;
			return this;
		}
		
		public Builder setRawProductId(String rawProductId) {
			this.rawProductId = rawProductId;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPriceInfo(String priceInfo) {
			this.priceInfo = priceInfo;
			return this;
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
			return this;
		}

		public Builder setPriceAmount(int priceAmount) {
			this.priceAmount = priceAmount;
			return this;
		}

		public ProductInfo build() {
			return new ProductInfo(this);
		}
	}
}
