package frame;

/**
 * One frame widget entry: the widget it belongs to and the name of its frame.
 */
public class VideoVLSBean {
    public int widgetId;
    public String frameName;
}
