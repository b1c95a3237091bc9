package com.iboxpay.print.model;

/**
 * Stand-in for the iBoxPay terminal's text print parameters (no registry serves the terminal
 * SDK): width and height multiples and alignment.
 */
public class CharacterParams {
    public final int widthMultiple;
    public final int heightMultiple;
    public final int align;

    public CharacterParams() {
        this(1, 1, 0);
    }

    public CharacterParams(int widthMultiple, int heightMultiple, int align) {
        this.widthMultiple = widthMultiple;
        this.heightMultiple = heightMultiple;
        this.align = align;
    }
}
