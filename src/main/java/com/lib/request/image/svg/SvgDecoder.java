package com.lib.request.image.svg;

import androidsvg.Length;
import androidsvg.SVG;
import androidsvg.SVGParseException;
import androidsvg.SVGParser;
import androidsvg.SvgRoot;

import engine.Resource;

import load.Options;
import load.ResourceDecoder;

import resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SVG stream into a parsed document for the image loader. Requested sizes are applied
 * to the document root.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override // load.ResourceDecoder
    public final Resource<SVG> decode(InputStream inputStream, int i, int i10, Options options) throws IOException {
        try {
            SVG parse = new SVGParser().parse(inputStream);
            // Integer.MIN_VALUE means no target size was requested for this dimension, so the
            // document keeps its own width.
            if (i != Integer.MIN_VALUE) {
                float f = i;
                SvgRoot root = parse.rootElement;
                // A parsed document without a root element cannot be sized, so it fails here
                // rather than at render time.
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.width = new Length(f);
            }
            if (i10 != Integer.MIN_VALUE) {
                float f = i10;
                SvgRoot root = parse.rootElement;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.height = new Length(f);
            }
            return new SimpleResource(parse);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override // load.ResourceDecoder
    public final boolean handles(InputStream inputStream, Options options) {
        // Accepts every stream. Input that is not SVG only fails later, in decode.
        return true;
    }
}
