package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer (no registry serves the SDK). There is no
 * microphone or speech service here: a listening recognizer waits until a test says what was
 * recognised through {@link #deliverResult(String)} (or reports a failure through
 * {@link #deliverError(int, String)}). Callbacks arrive on the main thread.
 */
public class SpeechRecognizer {
    private static SpeechRecognizer listening;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private RecognizerListener listener;
    private int sn;

    private SpeechRecognizer() {
    }

    /** Null when no SpeechUtility was created, as with the SDK. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        synchronized (SpeechRecognizer.class) {
            if (listening != null && listening != this) {
                return ErrorCode.ERROR_ENGINE_BUSY;
            }
            listening = this;
        }
        this.listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == recognizerListener) {
                    recognizerListener.onBeginOfSpeech();
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        synchronized (SpeechRecognizer.class) {
            if (listening == this) {
                listening = null;
            }
        }
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static SpeechRecognizer takeListening() {
        synchronized (SpeechRecognizer.class) {
            SpeechRecognizer recognizer = listening;
            listening = null;
            return recognizer;
        }
    }

    /**
     * Test hook: the speaker said this text. The listening session gets it as a final dictation
     * result (JSON with "sn", "ls" and the words under "ws"/"cw"/"w"), then the end of speech.
     */
    public static void deliverResult(final String text) {
        final SpeechRecognizer recognizer = takeListening();
        if (recognizer == null) {
            return;
        }
        final RecognizerListener target = recognizer.listener;
        final RecognizerResult result;
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            result = new RecognizerResult(new JSONObject().put("sn", ++recognizer.sn).put("ls", true)
                    .put("bg", 0).put("ed", 0).put("ws", new JSONArray().put(ws)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        recognizer.handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onResult(result, true);
                    target.onEndOfSpeech();
                }
            }
        });
    }

    /** Test hook: the listening session fails, e.g. 10118 when nobody spoke. */
    public static void deliverError(final int code, final String description) {
        final SpeechRecognizer recognizer = takeListening();
        if (recognizer == null) {
            return;
        }
        final RecognizerListener target = recognizer.listener;
        recognizer.handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(new SpeechError(code, description));
                }
            }
        });
    }
}
