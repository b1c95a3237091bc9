/*
 * Cordova plugin that lets an H5 page pick several employees. execute registers this instance with
 * EventCenter and hands an EmployeeSelectMoreTask to the activity's thread pool to open the
 * multi-select screen. update accepts only an ArrayList carried by a SelectionEvent whose returnTo
 * matches this instance's token. It then stops observing and replies with a JSON array holding id,
 * name and isEMP for each contact.
 */
package com.wellavan.h5.contacts;

import android.text.TextUtils;
import android.util.Log;

import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WqEmployeeSelectMore extends CordovaPlugin implements Observer {

    WqCordovaActivity activity;
    /**
     * Random for each instance; the task passes it to the screen, and update compares it with the
     * event's returnTo.
     */
    public final String returnToken = UUID.randomUUID().toString();
    private CallbackContext callback;
    
    @Override
    public boolean execute(String action, CordovaArgs args,
                           CallbackContext callbackContext) throws JSONException {
        activity = (WqCordovaActivity) cordova.getActivity();
        callback = callbackContext;
        EventCenter.getInstance().addObserver(this);
        activity.getThreadPool().execute(new EmployeeSelectMoreTask(this,args));
        return true;
    }

    @Override
    public void update(Observable observable, Object data) {
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
        if(data != null && data instanceof SelectionEvent) {
            SelectionEvent singleSelect = (SelectionEvent) data;
            if(returnToken.equals(singleSelect.returnTo)) {
                // Matching events whose data is not an ArrayList are skipped, and the observer
                // stays registered.
                if (singleSelect.data instanceof ArrayList) {
                    ArrayList<ContactInfo> result = (ArrayList<ContactInfo>) singleSelect.data;
                    EventCenter.getInstance().deleteObserver(WqEmployeeSelectMore.this);
                    if(result != null) {
                        JSONArray mJSONArray = new JSONArray();
                        // The two log lines record the time in milliseconds before and after the
                        // loop; their difference is the conversion time.
                        Log.e("time", "" + new Date().getTime());
                        for (ContactInfo ci : result) {
                            // Null entries are skipped, so the array can be shorter than the list;
                            // for example, [a, null, b] gives two objects.
                            if (ci != null) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("id", TextUtils.isEmpty(ci.id) ? "": ci.id);
                                    json.put("name", TextUtils.isEmpty(ci.name) ? "": ci.name);
                                    // isEMP is "1" only when isEmp is exactly "1"; null, "" or "2"
                                    // give "0".
                                    json.put("isEMP", (!TextUtils.isEmpty(ci.isEmp) && "1".equals(ci.isEmp)) ? "1" : "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mJSONArray.put(json);
                            }
                        }
                        Log.e("time", "" + new Date().getTime());
                        callback.success(mJSONArray);
                    }
                }

            }
        }
    }

}
