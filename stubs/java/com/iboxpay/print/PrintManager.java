package com.iboxpay.print;

import android.content.Context;

import com.iboxpay.print.model.PrintJobInfo;

/**
 * Stand-in for the iBoxPay terminal's print service (no registry serves the terminal SDK; on the
 * terminal it comes from getSystemService("iboxpay_print")). There is no printer here: jobs are
 * dropped.
 */
public class PrintManager {
    public PrintManager(Context context) {
    }

    /**
     * The callback is never called here, so no status change for the job ever arrives, unlike a
     * terminal that actually prints.
     */
    public void printLocaleJob(PrintJobInfo job, IPrintJobStatusCallback callback) {
    }
}
