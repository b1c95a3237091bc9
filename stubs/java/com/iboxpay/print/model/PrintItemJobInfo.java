package com.iboxpay.print.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the iBoxPay terminal's print item (no registry serves the terminal SDK): a text
 * with its parameters, or an image with its parameters.
 */
public class PrintItemJobInfo {
    public final String text;
    public final CharacterParams characterParams;
    public final Bitmap bitmap;
    public final GraphParams graphParams;

    public PrintItemJobInfo(String text, CharacterParams params) {
        this.text = text;
        this.characterParams = params;
        this.bitmap = null;
        this.graphParams = null;
    }

    public PrintItemJobInfo(Bitmap bitmap, GraphParams params) {
        this.text = null;
        this.characterParams = null;
        this.bitmap = bitmap;
        this.graphParams = params;
    }
}
