/*
 * Keeps one Bluetooth SPP link to a receipt printer for the whole app and turns print calls into
 * bytes written on it. connect() resets the fields under the object lock, then a worker thread
 * opens the socket and installs it only if its request id is still the current one, so a
 * superseded attempt closes its own socket. Every state change reaches the handler through
 * setState or report. write() is the only path that touches the stream, and close() is the single
 * teardown shared by connect, cancel and a failed write.
 */
package com.wellavan.base.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机管理：连接打印机，发送打印内容
 * The printer is a device reached by its Bluetooth address over an RFCOMM (SPP) socket; what is
 * written goes out on that socket as the bytes the printer receives (ESC/POS commands and text in
 * the given charset).
 * <p>
 * The link belongs to the manager (ExmobiApp.printHelper), not to the screen that asked for it:
 * connect(address) opens it on a background thread and returns the id of the request; the caller
 * may release its id at once with disconnect(id) (PrintDeviceClickListener does), the link stays
 * open and every later print job (the receipts, CommonUtils.printContent, the H5 print) writes to
 * it. Only cancel(), a new connect() or a dropped link closes it.
 * <p>
 * States and results go to the status handler (CommonUtils' PrintHandler, set by setHandler) as
 * the Bluetooth printer SDK reports them: what=1 with arg1 the state (2 connecting, 3 connected,
 * 0 none), 5 link dropped, 6 unable to connect, 7 a job was sent, 8 a job failed.
 */
public class PrintManager2 {
	/** Serial Port Profile, the service Bluetooth receipt printers offer. */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Static, so ids keep rising across instances and requests: the third accepted connect to an
	 * address yields address + "#3". This lets a worker thread tell its own request apart from a
	 * later one.
	 */
	private static int connectionCount = 0;

	// 0 未连接，2 连接中，3 已连接
	private int state = 0;
	/**
	 * The id of the current request. A worker thread checks it to see whether its result still
	 * counts; close() clears it, so any attempt still running is discarded.
	 */
	private String connectionId;
	private BluetoothDevice device;
	private BluetoothSocket socket;
	private OutputStream out;
	private Handler handler;

	/**
	 * The handler that receives the printer's states and results (see the class comment).
	 */
	public synchronized void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Drops any earlier link, then starts connecting to the printer at address. Returns the id of
	 * the new connection, or null when there is no Bluetooth adapter or the address is not valid.
	 */
	public synchronized String connect(String address) {
		// Closing first means a second connect never leaves the previous socket open; it also
		// reports state 0 if the old link was connected.
		close();
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return null;
		}
		// The counter only advances for requests that passed the adapter and address checks.
		connectionCount++;
		final String id = address + "#" + connectionCount;
		connectionId = id;
		device = adapter.getRemoteDevice(address);
		setState(2);
		// A final copy, so the thread connects to this request's device even if close() clears the
		// field meanwhile.
		final BluetoothDevice target = device;
		new Thread("print-connect") {
			@Override
			public void run() {
				// A running discovery scan slows an RFCOMM connect, so it is stopped first.
				adapter.cancelDiscovery();
				BluetoothSocket s = null;
				try {
					s = target.createRfcommSocketToServiceRecord(SPP_UUID);
					// Blocks until connected or an IOException. This runs outside the lock, so
					// cancel, write and the getters are not held up by a slow connect.
					s.connect();
					OutputStream os = s.getOutputStream();
					// The lock is taken again so the id check and the socket install happen
					// together, with no cancel() or connect() in between.
					synchronized (PrintManager2.this) {
						if (id.equals(connectionId)) {
							socket = s;
							out = os;
							setState(3);
							return;
						}
					}
					// A newer connect() or cancel() came first: this link is not wanted.
					s.close();
				} catch (IOException e) {
					closeQuietly(s);
					// Only the current attempt reports failure (6); a superseded one stays silent
					// because close() has already reset the state.
					synchronized (PrintManager2.this) {
						if (id.equals(connectionId)) {
							connectionId = null;
							device = null;
							// state is set directly rather than through setState, so no what=1
							// message goes out; the handler sees only the 6.
							state = 0;
							report(6, 0);
						}
					}
				}
			}
		}.start();
		return id;
	}

	/**
	 * Releases the caller's claim on the connection with this id. The link itself is kept for the
	 * print jobs that follow (see the class comment); an unknown id, null included, changes
	 * nothing.
	 */
	public synchronized void disconnect(String id) {
		if (id == null || !id.equals(connectionId)) {
			return;
		}
	}

	/**
	 * 断开当前连接（也停止正在进行的连接）
	 */
	public synchronized void cancel() {
		close();
	}

	public boolean isConnected() {
		return state == 3;
	}

	public int getState() {
		return state;
	}

	public int getConnectState() {
		return state;
	}

	/**
	 * The Bluetooth device type of the connected printer (BluetoothDevice.DEVICE_TYPE_*), 0 when
	 * none is connected.
	 */
	public synchronized int getPrinterType() {
		// Gives a type only while state is 3; during connecting, device is already set but 0 is
		// returned.
		return device != null && state == 3 ? device.getType() : 0;
	}

	/**
	 * The address of the connected printer, null when none.
	 */
	public synchronized String getAddress() {
		// Unlike getPrinterType, this also returns the address while connecting (state 2), because
		// device is set as soon as connect accepts the address.
		return device != null ? device.getAddress() : null;
	}

	/**
	 * Sends raw bytes to the printer; nothing is sent while no printer is connected. A job's
	 * writes made in one go are reported once as sent (7); a failed write closes the link (8).
	 */
	public synchronized void write(byte[] data) {
		// Writes while not connected are dropped without any message to the handler.
		if (state != 3 || data == null || out == null) {
			return;
		}
		try {
			out.write(data);
			out.flush();
			// printTitle makes three writes in a row; while the first 7 is still queued, the other
			// two add none. A later job posts a new one once it has been handled.
			if (handler != null && !handler.hasMessages(7)) {
				report(7, 0);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// close() runs before the 8 is posted, so the handler first gets what=1 with arg1 0,
			// then 8.
			close();
			report(8, 0);
		}
	}

	public void printText(String text, String charset) {
		try {
			// An unknown charset name throws UnsupportedEncodingException, a subclass of
			// IOException, so it is printed and nothing is sent.
			write(text.getBytes(charset));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标题：居中、加粗、倍宽倍高，打印后恢复普通格式
	 */
	public void printTitle(String text, String charset) {
		// Each of the three writes is checked on its own: if the link fails partway through, the
		// rest are silently dropped.
		write(new byte[] { 0x1b, 0x61, 0x01, 0x1b, 0x45, 0x01, 0x1d, 0x21, 0x11 });
		printText(text, charset);
		write(new byte[] { 0x1d, 0x21, 0x00, 0x1b, 0x45, 0x00, 0x1b, 0x61, 0x00 });
	}

	/**
	 * 说明文字：居中单独一行，如二维码、图片上方的名称
	 */
	public void printCaption(String text, String charset) {
		write(new byte[] { 0x1b, 0x61, 0x01 });
		// The newline ends the caption's line before the alignment is restored, so the centering
		// applies only to that line.
		printText(text + "\n", charset);
		write(new byte[] { 0x1b, 0x61, 0x00 });
	}

	private void setState(int newState) {
		state = newState;
		// Every state change is posted to the handler as what=1 with the new state in arg1.
		report(1, newState);
	}

	private void report(int what, int arg1) {
		if (handler != null) {
			// The message is posted rather than handled here, so the handler runs on its own
			// looper thread even when called from the connect thread.
			handler.obtainMessage(what, arg1, 0).sendToTarget();
		}
	}

	private void close() {
		// Captured before the reset, so what=1 with arg1 0 goes out only when a connected link is
		// dropped; cancelling a pending connect reports nothing.
		boolean wasConnected = state == 3;
		closeQuietly(socket);
		socket = null;
		out = null;
		device = null;
		connectionId = null;
		state = 0;
		if (wasConnected) {
			report(1, 0);
		}
	}

	/**
	 * Close errors are ignored because the socket is being abandoned either way.
	 */
	private static void closeQuietly(BluetoothSocket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}
}
