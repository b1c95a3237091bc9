/*
 * Runs one delivery request off the calling thread. DeliveryApi.send is tried once directly and,
 * if it yields no enabled response, once more by resolved address when the first response was
 * locked. The handler then gets the request code, the last response, and 2001 or 2002 in arg1.
 */
package com.wellavan.lightapp.fahuo.request;

import android.os.Handler;
import android.os.Message;

public class DeliveryRequestThread extends Thread{
	private Handler handler;
	private DeliveryRequest req;
	private DeliveryResponse rsp;
	
	public DeliveryRequestThread(Handler hdl,DeliveryRequest req){
		this.handler = hdl;
		this.req = req;
	}
	
	@Override
	public void run() {
		try {
			
			rsp = DeliveryApi.send(req,false);
			if(rsp == null || !rsp.getMessage()){
				rsp = DeliveryApi.send(req, rsp!=null?rsp.locked:false);
			
				if(rsp==null||!rsp.getMessage()){
					notifyResult(false);
				}else{
					notifyResult(true);
				}
			}else{
				notifyResult(true);
			}
		} catch (Exception e) {
			notifyResult(false);
		}
	}
	
	private void notifyResult(boolean enabled){
		Message msg = new Message();
		msg.what = req.getCode();
		msg.obj = rsp;
		if(enabled){
			msg.arg1 = 2001;
		}else{
			msg.arg1 = 2002;
		}
		if(handler!=null){
			handler.sendMessage(msg);
		}
	}

}
