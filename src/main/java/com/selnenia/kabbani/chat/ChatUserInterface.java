/*
 * Describes a user or conversation entry in chat lists: its GUID and JID, display text and image,
 * selection and group-membership flags, friendship, block and mute state, and a flag for whether
 * its animation has ended.
 */
package com.selnenia.kabbani.chat;

public interface ChatUserInterface {
    public String getGUID();

    public boolean isChecked();



    public void setIsChecked(boolean b);

    public void setAlreadyAdded(boolean b);
    public boolean isAddedToGroup();

    public boolean isSeen();
    public String getMessage();
    public String getUserJid();
    public void setUserJid(String jid);

    public String getTime();

    public String getName();

    public String getFriendStatus();

    public String getImage();

    public Integer getIsMuted();

    public boolean isFriend();

    public boolean isBlocked();

    public boolean getIsAnimationEnded();

    public void setIsAnimationEnded(boolean b);
}
