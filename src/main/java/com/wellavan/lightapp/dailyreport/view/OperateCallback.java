package com.wellavan.lightapp.dailyreport.view;

/**
 * The comment dialog's callback as DailyReportAdapter3 names it (the same as ChannelActionListener):
 * the dialog was closed, or a score was given.
 */
interface OperateCallback extends ChannelActionListener {
}
