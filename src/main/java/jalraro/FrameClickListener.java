package jalraro;

/**
 * Page events of the sliding menu's pager: a page was selected, or the menu should be brought up
 * to date soon.
 */
public interface FrameClickListener {
    void onPageSelected(int page);

    void scheduleMenuUpdate();
}
