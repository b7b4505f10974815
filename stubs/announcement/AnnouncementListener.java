/*
 * Stand-in for the maker's announcement service, whose server can't be had: told when an
 * announcement is shown or clicked. The stand-in Announcer shows none.
 */
package announcement;

public interface AnnouncementListener {
    void onShowAnnouncement(String msgId);

    void onAnnouncementClick(String msgId);
}
