/*
 * Holds raw ESC/POS control sequences as byte arrays, to be written to the printer around text and
 * bitmap data.
 */
package com.wellavan.base.print.command;

/**
 * ESC/POS 指令
 */
public class PrintCommands {
    /** ESC @ 初始化打印机 */
    public static final byte[] initCommand = { 0x1b, 0x40 };
    /** ESC 3 n 行间距 0，打印位图时行与行之间不留空白 */
    public static final byte[] settingCommand = { 0x1b, 0x33, 0x00 };
    /** GS V 1 切纸 */
    public static final byte[] cutCommand = { 0x1d, 0x56, 0x01 };
    /** ESC d 3 走纸三行 */
    public static final byte[] feedCommand = { 0x1b, 0x64, 0x03 };
    /** 倍宽倍高 / 正常字体 */
    public static final byte[] bigFontCommand = { 0x1d, 0x21, 0x11 };
    /**
     * Sent after big-font text so later lines print at normal size. These arrays are public and
     * mutable, so writing into one changes it for every later print.
     */
    public static final byte[] normalFontCommand = { 0x1d, 0x21, 0x00 };
    public static final byte[] alignLeftCommand = { 0x1b, 0x61, 0x00 };
    public static final byte[] alignCenterCommand = { 0x1b, 0x61, 0x01 };
    public static final byte[] alignRightCommand = { 0x1b, 0x61, 0x02 };
}
