package rahmen;

/**
 * One frame in the picker: its value (an entry of photo_frame_value) and its preview image.
 */
public final class FrameItem {
    public String value;
    public int previewResId;
}
