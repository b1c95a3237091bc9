/*
 * Handles messages for the album activity on the handler's looper thread. Code 2000 ends the
 * selection with a result. Code 1000 only closes the progress dialog. Any other code is ignored.
 */
package com.wellavan.compons.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class AlbumHandler extends Handler{
    final CameraAlbumActivity albumActivity;

    AlbumHandler(CameraAlbumActivity param){
        super();
        albumActivity = param;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what )
        {    
              case 2000:
            	  albumActivity.dismissProgressDialog();
                  Intent intent = new Intent();
                  intent.putExtra("dir", albumActivity.currentDir);     
                  // For code 2000 the sender must put an ArrayList of strings in msg.obj; any
                  // other type throws a ClassCastException here.
                  intent.putExtra("selectedList", (ArrayList<String>)msg.obj);  
                  albumActivity.setResult(Activity.RESULT_OK, intent);
                  albumActivity.finishWithResult(intent);
                  break;  
              case 1000:
            	  albumActivity.dismissProgressDialog();
            	  break;
        }
    }
}
