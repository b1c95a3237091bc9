/*
 * Print callback that, in onConnecting, calls one PrintHelper step method stepCount times, chosen
 * by the static PrintHelper.stepMode. Modes 0 through 7 pick title, items, details, header,
 * footer, QR code, cut and feed in that order, and 110 prints text. Because mode and count are
 * static, they are shared by every helper and must be set before onConnecting fires. Connect,
 * disconnect and error pass the helper's connectionId to CommonUtils.md5Hex; the other callbacks
 * are empty.
 */
package com.wellavan.base.print;

import com.welmerex.gaea.client.printer.CommonUtils;

class StepActionCallback implements CommonUtils.PrintCallback {

    final PrintHelper step;

    StepActionCallback(PrintHelper step) {
        this.step = step;
    }

    @Override
    public void onConnecting() {
        // The count restarts at zero on each call. With stepCount 2 and stepMode 4, stepFooter
        // runs twice; a stepCount of 0 or less runs nothing.
        int count = 0;
        switch (PrintHelper.stepMode) {
            case 0:

                while (count < PrintHelper.stepCount) {
                    step.stepTitle();
                    ++count;
                }

                return;
            case 1:
                while (count < PrintHelper.stepCount) {
                    step.stepItems();
                    ++count;
                }

                return;
            case 2:
                while (count < PrintHelper.stepCount) {
                    step.stepDetails();
                    ++count;
                }

                return;
            case 3:
                while (count < PrintHelper.stepCount) {
                    step.stepHeader();
                    ++count;
                }

                return;
            case 4:
                while (count < PrintHelper.stepCount) {
                    step.stepFooter();
                    ++count;
                }

                return;
            case 5:
                while (count < PrintHelper.stepCount) {
                    step.stepQrCode();
                    ++count;
                }

                return;
            case 6:
                while (count < PrintHelper.stepCount) {
                    step.stepCut();
                    ++count;
                }

                return;
            case 7:
                while (count < PrintHelper.stepCount) {
                    step.stepFeed();
                    ++count;
                }

                return;
            case 110:
                while (count < PrintHelper.stepCount) {
                    // Passes the four-letter string "null", not a null reference.
                    step.printContent("null");
                    ++count;
                }

                return;
            // Any other stepMode does nothing.
            default:
        }
    }

    @Override
    public void onConnected() {
        CommonUtils.md5Hex(step.connectionId);
    }

    @Override
    public void onDisconnected() {
        CommonUtils.md5Hex(step.connectionId);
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
        CommonUtils.md5Hex(step.connectionId);
    }
}
