package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's Symbol (the served zbar AAR needs native libraries built for Android
 * devices only): one decoded code.
 */
public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
