package com.cmcm.arrowio.sig;

/**
 * sdk errorcode
 */
public class ErrorCode {
    /**
     * Codes are consecutive offsets from PARAMETER_EMPTY, so 1801 to 1804, with NETWORK_ERROR set
     * apart at 1801 + 99 = 1900; changing the base shifts every code.
     */
    private static final long serialVersionUID = -1679458253208555786L;

    /**
     * parameter is emtpy
     */
    public static final int PARAMETER_EMPTY = 1801;

    /**
     * parameter is invalid
     */
    public static final int PARAMETER_INVALID = PARAMETER_EMPTY + 1;

    /**
     * reponse data is invalid
     */
    public static final int RESPONSE_DATA_INVALID = PARAMETER_EMPTY + 2;

    /**
     * make signature error
     */
    public static final int MAKE_SIGNATURE_ERROR = PARAMETER_EMPTY + 3;

    /**
     * network error
     */
    public static final int NETWORK_ERROR = PARAMETER_EMPTY + 99;

}
