/*
 * Timer task that keeps the unzip progress text moving. Each tick posts progressCount as 10001 and
 * then increments it. It cancels the timers once the count exceeds progressTarget by more than 8,
 * so a target of 50 shows 50 through 58.
 */
package com.wellavan.compons.http;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final UpdateManager manager;

    ProgressTimerTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 10001;
        msg.arg1 = this.manager.progressCount;
        manager.uiHandler.sendMessage(msg);
        manager.progressCount = manager.progressCount + 1;
        if (manager.progressCount - manager.progressTarget > 8) {
            manager.cancelTimers();
        }
    }
}
