package app.scale;

/** How a video is fitted into an output size of another shape. */
public enum ScaleMode {
    /** Fills the output, cutting off what sticks out. */
    PRESERVE_ASPECT_CROP,
    /** Shows the whole video, with bars where it does not fill the output. */
    PRESERVE_ASPECT_FIT,
    /** Stretches the video to the output. */
    FILL
}
