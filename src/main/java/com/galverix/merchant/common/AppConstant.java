/*
 * Builds three fully qualified class names by appending simple names to the baseDir prefix, next
 * to a separate package name packName.
 */
package com.galverix.merchant.common;

public class AppConstant {

    public static final String baseDir = "cn.basewin.unionpay.external.";
    public static final String packName = "com.basewin.qbhj";
    public static final String saleAty = baseDir + "SaleExternalAty";
    public static final String printAty = baseDir + "PrintExternalAty";
    public static final String merchantAty = baseDir + "GetMerchantInfo";
    }
