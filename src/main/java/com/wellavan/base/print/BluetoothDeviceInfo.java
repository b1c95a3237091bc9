/*
 * A plain data holder for one Bluetooth device, with public fields that callers set directly.
 */
package com.wellavan.base.print;

/**
 * 蓝牙设备：名称、地址、配对状态；type 1 为已配对设备，0 为搜索到的设备
 */
public class BluetoothDeviceInfo {
    public String name;
    public String address;
    public int bondState;
    public int type;
}
