/*
 * Receives print job status changes from the iboxpay print service through its Binder stub and
 * only logs the status and task id.
 */
package com.wellavan.base.print.job;

import android.os.RemoteException;
import android.util.Log;

import com.iboxpay.print.IPrintJobStatusCallback;

final class JobStatusCallback extends IPrintJobStatusCallback.Stub {

   @Override
   public void onPrintJobStatusChange(int status, String taskId) throws RemoteException {
      Log.e("print", "onPrintTaskStatusChange status = " + status + "taskId=" + taskId);
   }
}
