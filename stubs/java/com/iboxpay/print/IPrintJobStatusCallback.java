package com.iboxpay.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the iBoxPay terminal's print-job status callback interface (no registry serves the
 * terminal SDK).
 */
public interface IPrintJobStatusCallback extends IInterface {
    void onPrintJobStatusChange(int status, String taskId) throws RemoteException;

    /**
     * This Stub only returns itself as its binder. An AIDL-generated Stub also attaches its
     * interface descriptor, offers asInterface and decodes incoming calls in onTransact, so no
     * call can reach this callback through the binder.
     */
    abstract class Stub extends Binder implements IPrintJobStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
