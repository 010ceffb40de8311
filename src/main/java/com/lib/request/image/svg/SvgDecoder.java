/*
 * Parses an SVG stream with AndroidSVG into a Glide resource, fixing the document width and height
 * to the requested size when one is given. SvgDrawableTranscoder then turns that resource into a
 * drawable. Parse errors surface as IOException, so a bad file is a load failure rather than a
 * crash.
 */
package com.lib.request.image.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override // load.ResourceDecoder
    public final Resource<SVG> decode(InputStream inputStream, int i, int i10, Options options) throws IOException {
        try {
            SVG parse = SVG.getFromInputStream(inputStream);
            if (i != Integer.MIN_VALUE) {
                float f = i;
                // A parsed document without a root element cannot be sized, so it fails here
                // ("SVG document is empty") rather than at render time.
                parse.setDocumentWidth(f);
            }
            if (i10 != Integer.MIN_VALUE) {
                float f = i10;
                parse.setDocumentHeight(f);
            }
            return new SimpleResource(parse);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override // load.ResourceDecoder
    public final boolean handles(InputStream inputStream, Options options) {
        return true;
    }
}
