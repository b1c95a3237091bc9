package com.wellavan.lightapp.product.handler;

import com.wellavan.lightapp.product.ProductSelectManager;

/**
 * 选品模式到 switch 分支序号的映射
 */

class ProductModeSwitchMap {

    /**
     * This is indexed by Mode ordinal. Listed modes map to 1 through 6, and any other mode stays
     * 0.
     */
    static final int[] modeIndex = new int[ProductSelectManager.Mode.values().length];

    static {
        // If a constant is absent at runtime, the catch leaves its slot at 0 instead of failing
        // class initialization.
        try {
            modeIndex[ProductSelectManager.Mode.ORDER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.Mode.CXXS_XS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.Mode.CXXS_TH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.Mode.CXXS_DHH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.Mode.PRODUCT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.Mode.DMS_ORDER.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
