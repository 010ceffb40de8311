package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import androidsvg.SVG;

import engine.Resource;

import load.Options;

import resource.SimpleResource;

import transcode.ResourceTranscoder;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, Drawable> {
    @Override // transcode.ResourceTranscoder
    public final Resource<Drawable> transcode(Resource<SVG> resource, Options options) {
        // The picture's size follows the root width and height, which SvgDecoder may have
        // overridden.
        Picture renderToPicture = resource.get().renderToPicture(null);
        PictureDrawable pictureDrawable = new PictureDrawable(renderToPicture);
        return new SimpleResource(pictureDrawable);
    }
}
