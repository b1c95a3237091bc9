/*
 * Provides the connection callback for ReceiptPrinter. onConnecting prints the receipt
 * ReceiptPrinter.copies times, in the order header, body, footer, QR codes. onConnected,
 * onDisconnected and onError each show CommonUtils.showNotFoundDialog with the printer's context.
 * The start, success and failure callbacks do nothing.
 */
package com.wellavan.base.print.receipt;

import com.welmerex.gaea.client.printer.CommonUtils;

/**
 * 回调，打印需要连接打印机
 */
class PrintCallback implements CommonUtils.PrintCallback {

    /**
     * The printer whose print methods and context the callbacks use; printCopies hands this object
     * over through connectPrinter.
     */
    final ReceiptPrinter printer;

    PrintCallback(ReceiptPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onConnecting() {
        // Reads the static copy count when the callback fires, not when it was registered, so a
        // later printCopies call on any instance changes how many copies are printed here.
        for (int i = 0; i < ReceiptPrinter.copies; i++) {
            printer.printHeader();
            printer.printBody();
            printer.printFooter();
            printer.printQrCodes();
        }
    }

    @Override
    public void onConnected() {
        CommonUtils.showNotFoundDialog(printer.context);
    }

    @Override
    public void onDisconnected() {
        CommonUtils.showNotFoundDialog(printer.context);
    }

    @Override
    public void onPrintStart() {

    }

    @Override
    public void onPrintSuccess() {

    }

    @Override
    public void onPrintFailure() {

    }

    @Override
    public void onError() {
        CommonUtils.showNotFoundDialog(printer.context);
    }

}
