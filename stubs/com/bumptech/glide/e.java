// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// (obfuscated name kept as the code writes it): the target of one preload request, sized when
// the preloader asks for it.
package com.bumptech.glide;

public class e {
    public int photoWidth;
    public int photoHeight;
}
