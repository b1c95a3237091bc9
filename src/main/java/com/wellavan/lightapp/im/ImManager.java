/*
 * Lazily builds one ImClient, initialized with the application context, and a Checker whose
 * readiness follows ImSettings' speaker flag. getInstance is synchronized, so the constructor and
 * init run at most once.
 */
package com.wellavan.lightapp.im;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.lightapp.im.domain.ImClient;
import com.wellavan.lightapp.im.utils.ImSettings;

public final class ImManager {
    private static ImManager instance = null ;
    private Checker checker;

    private ImManager() {
        // Field initializers, including imClient = null, run before this body, so init's
        // assignment is not overwritten.
        init();
    }

    private ImClient imClient = null;


    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    void init(){
        imClient = createClient();
        imClient.init(ExmobiApp.getInstance().getApplicationContext());
        checker = new LoginChecker();
    }

    protected ImClient createClient(){
        return new ImClient();
    }

    public Checker getChecker() {
        return checker;
    }

    protected class LoginChecker implements Checker{

        @Override
        public boolean isReady() {
            // The speaker setting is read fresh from ImSettings on each call, not cached.
            return ImSettings.getInstance(ExmobiApp.getInstance().getApplicationContext()).isSpeakerEnabled();
        }
    }

    public static interface Checker {
        boolean isReady();
    }

}
