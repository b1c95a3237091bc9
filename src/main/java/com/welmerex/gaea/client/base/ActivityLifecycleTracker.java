/*
 * Counts started activities in the static ExmobiApp.appState to tell when the app comes to the
 * foreground and goes to the background. When the count rises from zero, onActivityStarted sends a
 * status report on a new RequestThread: code 1001 on the first start, 1102 afterwards. On those
 * later starts it also broadcasts the foreground action and may start a token refresh. When
 * onActivityStopped brings the count back to zero and ExmobiApp.initDone is false, it reports 1107
 * and broadcasts the background action. The other callbacks do nothing.
 */
package com.welmerex.gaea.client.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.xloc.broadcast.LocBroadcaster;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request2.TokenRefreshRequest;
import com.wellavan.lightwork.tracker.sender.RequestThread;
import com.wellavan.lightwork.tracker.request.StatusReportRequest;

import java.util.Date;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{

    /**
     * Supplies the application context and the firstStart flag that chooses between the
     * first-start and return-to-foreground reports.
     */
    final ExmobiApp app;

    ActivityLifecycleTracker(ExmobiApp app1)
    {
        super();
        app = app1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    	// Only the move from zero started activities counts as entering the foreground; a second
    	// activity starting while one is visible only raises the count.
    	if(ExmobiApp.appState != 0) {
    		ExmobiApp.appState++;
    		return;
    	}
    	// While app.firstStart is true, the 1001 branch runs once and clears the flag, so every later
    	// return to the foreground takes this 1102 branch.
    	if(!app.firstStart) {
    		StatusReportRequest request = new StatusReportRequest(app.getApplicationContext(), 1102, new Date());
            RequestThread requestThread = new RequestThread(null, request);
            requestThread.start();
            
            new LocBroadcaster(ExmobiApp.instance).broadcast(LocBroadcaster.foregroundAction);
            
            String loginType = AppHelper.getString2(app.getApplicationContext(), 
                    "_loginType", "");
    		// Login type "5" never triggers a token refresh; any other value, including an unset
    		// one, goes on to the expiry check.
    		if(!"5".equals(loginType)) {
    			long validtime = LoginSettings.getInstance().getValidTimestamp(app.getApplicationContext());
        		// parseLong falls back to -1 on a bad expiry string, which fails the exptime>0
        		// test below and so skips the refresh.
        		long exptime = CommonUtils.parseLong(LoginSettings.getInstance().getZkExpireTime(app.getApplicationContext()), -1L);
        		long nowtime = (new Date()).getTime();
        		// refresh the token once less than half of its validity is left
        		if(validtime>0 && exptime>0 && (exptime-nowtime < (50*validtime)/100)) {
        			TokenRefreshRequest trequest = new TokenRefreshRequest();
        	        com.wellavan.base.login.request.RequestThread trequestThread = new com.wellavan.base.login.request.RequestThread(null, trequest);
        	        trequestThread.start();
        	        LogWriter.logError("TOKEN***retoken validtimestamp|nowtime|expiretime "+validtime+"|"+nowtime+"|"+exptime);
        		}
    		}
    	} else {
    		StatusReportRequest request = new StatusReportRequest(app.getApplicationContext(), 1001, new Date());
            RequestThread requestThread = new RequestThread(null, request);
            requestThread.start();
    		app.firstStart = false;
    	}
        // Runs after either branch, so the count is 1 once the first visible activity has started.
        ExmobiApp.appState++;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    	// The count is lowered first, so reaching zero here means the last started activity has
    	// just stopped.
    	ExmobiApp.appState--;
        if(ExmobiApp.appState == 0) {
        	if(!ExmobiApp.initDone) {
        		StatusReportRequest request = new StatusReportRequest(app.getApplicationContext(), 1107, new Date());
                RequestThread requestThread = new RequestThread(null, request);
                requestThread.start();
        		new LocBroadcaster(ExmobiApp.instance).broadcast(LocBroadcaster.backgroundAction);
        	}
        } 
    
    }
}
