package com.iboxpay.print;

import android.content.Context;

import com.iboxpay.print.model.PrintJobInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iBoxPay terminal's print service (no registry serves the terminal SDK; on the
 * terminal it comes from getSystemService("iboxpay_print")). There is no printer here: jobs are
 * kept where a test reads them, {@link #printedJobs()}.
 */
public class PrintManager {
    private static final List<PrintJobInfo> printed = new ArrayList<PrintJobInfo>();

    public PrintManager(Context context) {
    }

    public void printLocaleJob(PrintJobInfo job, IPrintJobStatusCallback callback) {
        synchronized (printed) {
            printed.add(job);
        }
    }

    /** Test hook: the jobs printed so far, oldest first. */
    public static List<PrintJobInfo> printedJobs() {
        synchronized (printed) {
            return new ArrayList<PrintJobInfo>(printed);
        }
    }
}
