/*
 * Renders a decoded SVG into a Picture and wraps it in a PictureDrawable, so the recorded drawing
 * commands are replayed whenever the drawable is drawn.
 */
package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, Drawable> {
    @Override // transcode.ResourceTranscoder
    public final Resource<Drawable> transcode(Resource<SVG> resource, Options options) {
        // A null options argument renders at the document's own size, which SvgDecoder may have
        // set from the target size.
        Picture renderToPicture = resource.get().renderToPicture(null);
        PictureDrawable pictureDrawable = new PictureDrawable(renderToPicture);
        return new SimpleResource(pictureDrawable);
    }
}
