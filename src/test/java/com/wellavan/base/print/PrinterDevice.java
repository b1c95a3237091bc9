/*
 * Fakes a Bluetooth receipt printer through Robolectric shadows. The constructor grants the
 * Bluetooth permissions, enables the default adapter, names the device at ADDRESS, and starts a
 * daemon thread that copies the socket's output sink into received. paired() stores that address
 * as the chosen printer. text() and bytes() return everything that has arrived so far, holding the
 * same lock the reader writes under.
 */
package com.wellavan.base.print;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.welmerex.gaea.client.printer.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** A Bluetooth receipt printer on the host's shadows: what the app sends over its socket is collected here. */
final class PrinterDevice {
    static final String ADDRESS = "00:11:22:33:44:55";
    final BluetoothDevice device;
    /**
     * Only ever grows, so every read sees all bytes sent so far, including every copy of a
     * repeated job.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    PrinterDevice(String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
        BluetoothSocket socket;
        try {
            // the shadow hands every caller the same socket, the app's included
            socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // The reader blocks on the sink until bytes arrive, and marking it as a daemon keeps it
        // from holding the JVM open after the tests.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // The loop ends when read returns -1 at the end of the stream, or through the
                // IOException below.
                for (int n; (n = sink.read(buf)) >= 0; ) {
                    synchronized (received) {
                        received.write(buf, 0, n);
                    }
                }
            } catch (IOException e) {
                // the app closed the link
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** As a printer picked earlier on the settings screen. */
    PrinterDevice paired() {
        // Writes the key that the settings screen stores when a printer is paired, and returns
        // this so it can be chained onto the constructor.
        AppHelper.saveString(RuntimeEnvironment.getApplication(), "print_paired_address", ADDRESS);
        return this;
    }

    String text() {
        synchronized (received) {
            // Decodes the bytes as GBK so Chinese text comes back readable, while bytes() gives
            // the raw stream instead.
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }
}
