package com.widgetbox.lib.framewidget;

import java.io.Serializable;
import java.util.ArrayList;

import com.widgetbox.lib.base.bean.Size;

/**
 * One downloadable frame: its zip, the files inside it and the photo slots it offers. Field names
 * follow the server's JSON keys.
 */
public class FrameWidgetBean implements Serializable {
    private String download_url;
    private String frame_name;
    private String frame_preview;
    private String frame_back;
    private String frame_span;
    /** Photo slots (widgetbox Size), as fractions of the frame box; empty for one full photo. */
    private ArrayList<Size> size = new ArrayList<>();
    /** Cropped photo Uris, one per slot. */
    private ArrayList frame_item_crop = new ArrayList();

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getFrame_name() {
        return frame_name;
    }

    public void setFrame_name(String frame_name) {
        this.frame_name = frame_name;
    }

    public String getFrame_preview() {
        return frame_preview;
    }

    public void setFrame_preview(String frame_preview) {
        this.frame_preview = frame_preview;
    }

    public String getFrame_back() {
        return frame_back;
    }

    public void setFrame_back(String frame_back) {
        this.frame_back = frame_back;
    }

    public String getFrame_span() {
        return frame_span;
    }

    public void setFrame_span(String frame_span) {
        this.frame_span = frame_span;
    }

    public ArrayList getSize() {
        return size;
    }

    public void setSize(ArrayList size) {
        this.size = size;
    }

    public ArrayList getFrame_item_crop() {
        return frame_item_crop;
    }

    public void setFrame_item_crop(ArrayList frame_item_crop) {
        this.frame_item_crop = frame_item_crop;
    }
}
