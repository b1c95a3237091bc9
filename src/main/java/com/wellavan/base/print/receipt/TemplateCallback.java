/*
 * Print callback bound to one template. onConnecting prints BasePrintTemplate.copyCount copies as
 * header, body and footer. onConnected, onDisconnected and onError each show the CommonUtils
 * not-found dialog, and the three print-result callbacks do nothing.
 */
package com.wellavan.base.print.receipt;

import com.welmerex.gaea.client.printer.CommonUtils;

class TemplateCallback implements CommonUtils.PrintCallback {
    final BasePrintTemplate template;

    TemplateCallback(BasePrintTemplate basePrintTemplate) {
        this.template = basePrintTemplate;
    }

    @Override
    public void onConnected() {
        CommonUtils.showNotFoundDialog(this.template.context);
    }

    @Override
    public void onConnecting() {
        int i = 0;
        // copyCount is static and read at call time, so it holds the value from the most recent
        // print call on any template.
        while (i < BasePrintTemplate.copyCount) {
            this.template.printHeader();
            this.template.formatData(this.template.data);
            this.template.printFooter();
            i++;
        }
    }

    @Override
    public void onDisconnected() {
        CommonUtils.showNotFoundDialog(this.template.context);
    }

    @Override
    public void onError() {
        CommonUtils.showNotFoundDialog(this.template.context);
    }

    @Override
    public void onPrintFailure() {
    }

    @Override
    public void onPrintStart() {
    }

    @Override
    public void onPrintSuccess() {
    }
}
