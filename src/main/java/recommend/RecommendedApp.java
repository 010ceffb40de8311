package recommend;

/**
 * One app of the recommended-apps feed.
 */
public class RecommendedApp {
    public final String appName;
    public final String iconUrl;
    public final String packageName;
    public final String trackLink;
    public final String description;
    /** The big picture or video shown for the app. */
    public final String resourceUrl;

    public RecommendedApp(String appName, String iconUrl, String packageName, String trackLink,
                          String description, String resourceUrl) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.trackLink = trackLink;
        this.description = description;
        this.resourceUrl = resourceUrl;
    }
}
