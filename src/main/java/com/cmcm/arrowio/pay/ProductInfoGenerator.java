/*
 * Supplies the raw product ID array to AbsProductInfoGenerator and adds two static code lookups
 * with identical tables.
 */
package com.cmcm.arrowio.pay;

public class ProductInfoGenerator extends AbsProductInfoGenerator {

	/**
	 * Returns the inherited defaultPaykey array reference itself, not a copy.
	 */
	@Override
	protected String[] getRawProductIDs() {
		return defaultPaykey;
	}

	/**
	 * Both "004" and "005" map to "003". "002", null and any other input give null. Calling equals
	 * on the literal keeps null input from throwing.
	 */
	public static String getGidForChinaMobile(String lastRawId) {
		if("001".equals(lastRawId)) {
			return "001";
		} else if("003".equals(lastRawId)) {
			return "002";
		} else if("004".equals(lastRawId)) {
			return "003";
		} else if("005".equals(lastRawId)) {
			return "003";
		}else if("006".equals(lastRawId)) {
			return "004";
		}else if("007".equals(lastRawId)) {
			return "005";
		}else {
			return null;
		}
	}

	/**
	 * Same table as the lookup above; editing one does not change the other.
	 */
	public static String getGidForUnicom(String lastRawId) {
		if("001".equals(lastRawId)) {
			return "001";
		} else if("003".equals(lastRawId)) {
			return "002";
		} else if("004".equals(lastRawId)) {
			return "003";
		} else if("005".equals(lastRawId)) {
			return "003";
		}else if("006".equals(lastRawId)) {
			return "004";
		}else if("007".equals(lastRawId)) {
			return "005";
		}else {
			return null;
		}
	}

}
