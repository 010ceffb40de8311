package app.video.player;

/**
 * Something that loads its content when asked, e.g. a player preparing its media.
 */
public interface ContentLoader {
    void load();
}
