package com.widgetbox.lib.base.bean;

import java.io.Serializable;

/** One photo slot of a frame: position and size as fractions of the frame box. */
public class Size implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;

    public Size(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
