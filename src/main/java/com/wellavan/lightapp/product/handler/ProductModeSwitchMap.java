/*
 * Holds an int array indexed by SceneType ordinal that assigns each of six listed scenes a number
 * from 1 to 6. The array is filled once in the static initializer. Any SceneType not assigned
 * keeps Java's default 0.
 */
package com.wellavan.lightapp.product.handler;

import com.wellavan.lightapp.product.ProductSelectManager;

/**
 * 选品模式到 switch 分支序号的映射
 */

class ProductModeSwitchMap {

    /**
     * Sized to the SceneType count. For example, modeIndex[CXXS_TH.ordinal()] is 3, and an
     * unlisted constant reads 0.
     */
    static final int[] modeIndex = new int[ProductSelectManager.SceneType.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError on one constant leaves the other
        // entries filled.
        try {
            modeIndex[ProductSelectManager.SceneType.ORDER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.SceneType.CXXS_XS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.SceneType.CXXS_TH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.SceneType.CXXS_DHH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.SceneType.PRODUCT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modeIndex[ProductSelectManager.SceneType.DMS_ORDER.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
