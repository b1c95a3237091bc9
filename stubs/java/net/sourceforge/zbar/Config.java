package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's scanner settings (the served zbar AAR needs native libraries built for
 * Android devices only; decoding is handed to zxing here).
 */
public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
