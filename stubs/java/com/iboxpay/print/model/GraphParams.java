package com.iboxpay.print.model;

/**
 * Stand-in for the iBoxPay terminal's image print parameters (no registry serves the terminal
 * SDK): size in dots and alignment.
 */
public class GraphParams {
    public final int width;
    public final int height;
    public final int align;

    public GraphParams(int width, int height, int align) {
        this.width = width;
        this.height = height;
        this.align = align;
    }
}
