package com.welmerex.xloc.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.xloc.location.LocationTask;

/**
 * 定位任务的闹钟：startLocationTask 按任务频率（分钟）定时发来 ACTION_LOC_TASK，每次执行一次定位任务
 */
public class LocTaskReceiver extends BroadcastReceiver {
	public static final String ACTION_LOC_TASK = "com.welmerex.xloc.broadcast.LOC_TASK";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && ACTION_LOC_TASK.equals(intent.getAction())) {
			LocationTask.execute(context);
		}
	}

	/**
	 * Sets the alarm at the task's frequency and runs the task once now.
	 */
	public static void startLocationTask(Context context) {
		long interval = LocationTask.getInterval(context) * 60 * 1000L;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pending = pendingIntent(context);
		alarmManager.cancel(pending);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
				interval, pending);
		LogWriter.logLocation("定位任务启动，间隔 " + interval / 1000 + " 秒");
		LocationTask.execute(context);
	}

	static PendingIntent pendingIntent(Context context) {
		Intent intent = new Intent(ACTION_LOC_TASK);
		intent.setClass(context, LocTaskReceiver.class);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
