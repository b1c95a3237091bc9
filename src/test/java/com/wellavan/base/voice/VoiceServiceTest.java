/*
 * Checks the speech service from the side of a broadcast listener. A receiver registered before
 * each test records every broadcast under the plugin's action prefix, and startDictation starts
 * VoiceService with an error tip and drains the main looper. The recognizer's static deliverResult
 * and deliverError hooks then simulate a result or an error, and the looper is drained again so
 * the broadcasts land before they are checked. ResultParser is also tested directly on a
 * recognizer JSON payload and on text that is not JSON.
 */
package com.wellavan.base.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Voice input as the daily report uses it: it starts VoiceService and listens for the
 * com.example.wqvoiceplugin.* broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceTest {
    /**
     * Filled by the receiver in broadcast order; a new test instance gives each test an empty
     * list.
     */
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void listen() {
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        // All five actions share one prefix, and actions() strips that same prefix, so both must
        // change together.
        for (String action : new String[] {"begin_of_speech", "end_of_speech", "parser_result", "error", "volume"}) {
            filter.addAction("com.example.wqvoiceplugin." + action);
        }
        // Registered before any service starts so the first begin_of_speech broadcast is not
        // missed.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    private ServiceController<VoiceService> startDictation() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VoiceService.class);
        start.putExtra("voiceErrorTips", "请打开录音权限");
        // create then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand;
        // the controller is kept so a test can ask whether the service stopped itself.
        ServiceController<VoiceService> controller = Robolectric.buildService(VoiceService.class, start).create().startCommand(0, 1);
        // Broadcasts are delivered through the main looper, so it must be idled before received is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Intent i : received) {
            // Every recorded action carries the prefix, since the filter only admits those five
            // actions.
            actions.add(i.getAction().substring("com.example.wqvoiceplugin.".length()));
        }
        return actions;
    }

    @Test
    public void recognisedTextIsBroadcastToTheReportAndTheServiceStops() {
        ServiceController<VoiceService> controller = startDictation();
        // Starting alone yields begin_of_speech and nothing else.
        assertEquals("[begin_of_speech]", actions().toString());

        // The result goes to the service's listener; the service then broadcasts it, ends the
        // speech and stops.
        SpeechRecognizer.deliverResult("今天拜访了华联超市");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[begin_of_speech, parser_result, end_of_speech]", actions().toString());
        // Index 1 is parser_result, as the order just checked shows; the text sits in the result
        // extra.
        assertEquals("今天拜访了华联超市", received.get(1).getStringExtra("result"));
        // The service must have called stopSelf after delivering the result.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void aFailedDictationIsBroadcastWithItsCodeAndResultsAreParsedWordByWord() {
        startDictation();
        // The code is passed as an int but broadcast as a string extra, hence the comparison with
        // "10118".
        SpeechRecognizer.deliverError(10118, "您好像没有说话哦");
        shadowOf(Looper.getMainLooper()).idle();
        // The last broadcast is taken, so the begin_of_speech sent earlier does not matter.
        Intent error = received.get(received.size() - 1);
        assertEquals("com.example.wqvoiceplugin.error", error.getAction());
        assertEquals("10118", error.getStringExtra("errorCode"));
        assertEquals("您好像没有说话哦", error.getStringExtra("errorDes"));

        // the first candidate of every word, in order; unparsable text gives ""
        assertEquals("拜访客户。", ResultParser.parseResult(
                "{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"拜访\"},{\"w\":\"白方\"}]},{\"cw\":[{\"w\":\"客户\"}]},{\"cw\":[{\"w\":\"。\"}]}]}"));
        // Bad input returns rather than throws, so callers need no try block.
        assertEquals("", ResultParser.parseResult("not json"));
    }
}
