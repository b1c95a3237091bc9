package com.wellavan.base.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.welmerex.gaea.client.base.ExmobiApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 蓝牙打印机管理：连接打印机，发送打印内容
 * The printer is a device reached by its Bluetooth address. Everything sent to it, as the bytes
 * the printer receives (ESC/POS commands and text in the given charset), is appended to
 * files/print/<address without ':'>.prn.
 */
public class PrintManager2 {
	private static int connectionCount = 0;

	// 0 未连接，2 连接中，3 已连接
	private int state = 0;
	private String connectionId;
	private BluetoothDevice device;
	private File jobFile;

	/**
	 * Drops any earlier connection, then connects to the printer at address. Returns the id of the
	 * new connection, or null when there is no Bluetooth adapter or the address is not valid.
	 */
	public synchronized String connect(String address) {
		disconnect(connectionId);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return null;
		}
		state = 2;
		device = adapter.getRemoteDevice(address);
		File dir = new File(ExmobiApp.getInstance().getFilesDir(), "print");
		dir.mkdirs();
		jobFile = new File(dir, address.replace(":", "") + ".prn");
		connectionCount++;
		connectionId = address + "#" + connectionCount;
		state = 3;
		return connectionId;
	}

	/**
	 * Closes the connection with this id; any other id, null included, changes nothing.
	 */
	public synchronized void disconnect(String id) {
		if (id != null && id.equals(connectionId)) {
			state = 0;
			connectionId = null;
			device = null;
			jobFile = null;
		}
	}

	/**
	 * 取消当前连接
	 */
	public void cancel() {
		disconnect(connectionId);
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
	public int getPrinterType() {
		return device != null ? device.getType() : 0;
	}

	/**
	 * Sends raw bytes to the printer; nothing is sent while no printer is connected.
	 */
	public synchronized void write(byte[] data) {
		if (state != 3 || data == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(jobFile, true);
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void printText(String text, String charset) {
		try {
			write(text.getBytes(charset));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标题：居中、加粗、倍宽倍高，打印后恢复普通格式
	 */
	public void printTitle(String text, String charset) {
		write(new byte[] { 0x1b, 0x61, 0x01, 0x1b, 0x45, 0x01, 0x1d, 0x21, 0x11 });
		printText(text, charset);
		write(new byte[] { 0x1d, 0x21, 0x00, 0x1b, 0x45, 0x00, 0x1b, 0x61, 0x00 });
	}

	/**
	 * 说明文字：居中单独一行，如二维码、图片上方的名称
	 */
	public void printCaption(String text, String charset) {
		write(new byte[] { 0x1b, 0x61, 0x01 });
		printText(text + "\n", charset);
		write(new byte[] { 0x1b, 0x61, 0x00 });
	}
}
