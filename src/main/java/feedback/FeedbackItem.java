package feedback;

/**
 * One topic the user can tick on the feedback screen.
 */
public class FeedbackItem {
    public final String title;
    public boolean selected;

    public FeedbackItem(String title) {
        this.title = title;
    }
}
