/*
 * Exercises the file upload path from queue to server. Each test logs in through the shared login
 * helper, writes small files into the cache directory and queues them. A service is then built and
 * started by hand, and the test waits until the service stops itself. The server's record of
 * posted files (entries of the form "dir/name size") and the queue's remaining tasks are then
 * compared. A third test checks which services the app's broadcasts start and stop.
 */
package com.welmerex.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.AlarmManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.server.UploadEndpoints;
import com.welmerex.upload.broadcast.UpLoadTaskReceiver;
import com.welmerex.upload.manager.Uploader;
import com.welmerex.upload.queue.UploadQueue;
import com.welmerex.upload.store.UploadTaskInfo;
import com.welmerex.upload.util.UploadEnqueuer;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Files queued for upload go to <upload_url>/fhUpload/ when the upload service runs; the server
 * keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Logs in with an empty upload queue (the camera folder outlives a test). */
    static LoginMainActivity home() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Deleting after login, not before, also removes a queue file written during login, not
        // only one left by an earlier test.
        new File(PathConstants.cameraDir + "/queue.txt").delete();
        return home;
    }

    static File file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The sizes in the assertions are these UTF-8 byte counts: "picture a" is 9 bytes,
        // "picture bb" is 10 and "from h5" is 7.
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /** Runs a service as the system starts it and waits until its upload thread stops it. */
    static void run(Class<? extends UpLoadService> service) {
        // create() runs onCreate only. onStartCommand is then called directly with start id 1, and
        // the wait ends once the service calls stopSelf; if it never does, the test fails after 15
        // s.
        UpLoadService s = Robolectric.buildService(service, new Intent("android.intent.action.RUN")).create().get();
        s.onStartCommand(new Intent("android.intent.action.RUN"), 0, 1);
        AppTestRule.waitFor(() -> shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void queuedFilesAreSentAndKeptByTheServer() throws Exception {
        LoginMainActivity home = home();
        File a = file("a.jpg", "picture a");
        File b = file("b.jpg", "picture bb");
        UploadEnqueuer.enqueue(home, Arrays.asList(a, b), Arrays.asList("cm_a.jpg", "cm_b.jpg"), "cm/1001");
        assertEquals(2, UploadQueue.getInstance(home).getTasks().size());

        run(UpLoadService.class);
        // Both files arrive under the queued directory with their remote names, in queue order,
        // and the bytes of the second are compared too.
        assertEquals("[cm/1001/cm_a.jpg 9, cm/1001/cm_b.jpg 10]", app.server.data().posted("upload").toString());
        assertArrayEquals("picture bb".getBytes("UTF-8"), UploadEndpoints.file(app.server.data(), "cm/1001/cm_b.jpg"));
        assertTrue(UploadQueue.getInstance(home).getTasks().isEmpty());
    }

    @Test
    public void uploadRulesWithoutNetworkMissingFilesAndH5Tasks() throws Exception {
        LoginMainActivity home = home();
        File a = file("a.jpg", "picture a");
        File gone = file("gone.jpg", "x");
        UploadEnqueuer.enqueue(home, Arrays.asList(a, gone), Arrays.asList("n_a.jpg", "n_gone.jpg"), "visit/1");
        UploadTaskInfo h5 = new UploadTaskInfo();
        h5.fileName = "h5.jpg";
        h5.filePath = file("h5.jpg", "from h5").getAbsolutePath();
        // Set by hand to the byte count of "from h5", since this task does not go through the
        // enqueuer. Its JSON params carry the target directory that appears in the posted path.
        h5.fileSize = 7;
        h5.params = "{\"uploadDir\":\"h5/2\",\"funcId\":\"9\"}";
        Uploader.getInstance(home).addTask(h5);
        // The file is deleted after it was queued, so its task is still in the queue when the
        // services run.
        assertTrue(gone.delete());

        // without a network nothing goes and everything stays queued
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        run(UpLoadService.class);
        assertTrue(app.server.data().posted("upload").isEmpty());
        // All three tasks stay: the two from the enqueuer and the hand-made H5 task.
        assertEquals(3, UploadQueue.getInstance(home).getTasks().size());

        // the H5 service sends only what the H5 pages queued
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        run(UpLoadH5FileService.class);
        assertEquals(Collections.singletonList("h5/2/h5.jpg 7"), app.server.data().posted("upload"));

        // the rest: the missing file leaves the queue without being sent
        run(UpLoadService.class);
        // The posted list builds up across runs: the H5 entry from before, then only n_a.jpg,
        // while the deleted file's task is dropped without being sent. The queue file still exists
        // afterwards even though the queue is empty.
        assertEquals("[h5/2/h5.jpg 7, visit/1/n_a.jpg 9]", app.server.data().posted("upload").toString());
        assertTrue(UploadQueue.getInstance(home).getTasks().isEmpty());
        assertTrue(new File(PathConstants.cameraDir + "/queue.txt").exists());
    }

    /**
     * Pops every recorded Intent from the shadow, so a call both reads the record and empties it.
     * It returns the component class names in the order recorded.
     */
    private static List<String> started(ShadowApplication system, boolean stopped) {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = stopped ? system.getNextStoppedService() : system.getNextStartedService()) != null) {
            names.add(i.getComponent().getShortClassName());
        }
        return names;
    }

    @Test
    public void unlockAndCardEventsStartAndStopTheUploadServices() {
        LoginMainActivity home = home();
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the record of services started during login, so the next read shows only what
        // the broadcast started.
        started(system, false);

        home.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppTestRule.idle();
        assertEquals("[com.welmerex.upload.UpLoadService, com.welmerex.upload.UpLoadH5FileService, "
                + "com.wellavan.lightapp.visit.SeniorVisitFormBgSubmitService]", started(system, false).toString());

        // a mounted card also starts the location task (media broadcasts come with the card's file: address)
        UpLoadTaskReceiver receiver = new UpLoadTaskReceiver();
        // The mount is delivered straight to a new receiver instead of being broadcast, so only
        // the starts it causes are recorded next.
        receiver.onReceive(home.getApplicationContext(), new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        AppTestRule.idle();
        assertEquals(3, started(system, false).size());
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        receiver.onReceive(home.getApplicationContext(), new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        AppTestRule.idle();
        assertEquals("[com.welmerex.upload.UpLoadService, com.welmerex.upload.UpLoadH5FileService, "
                + "com.wellavan.lightapp.visit.SeniorVisitFormBgSubmitService]", started(system, true).toString());
    }
}
