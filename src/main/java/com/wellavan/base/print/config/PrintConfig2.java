package com.wellavan.base.print.config;

/**
 * The same print configuration as base.print.model.PrintConfig2, under the package some receipt
 * templates import.
 */
public class PrintConfig2 extends com.wellavan.base.print.model.PrintConfig2 {
}
