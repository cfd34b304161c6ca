/*
 * Mutable holder for one live-room pusher, with public fields read and written directly; nothing
 * is checked or copied on the way in.
 */
package club.bravevex.lovebook.liveService.dto;

/**
 * 主播（推流者）：用户 id、昵称、头像、低延时播放地址，以及是否房主（"1"）。
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;
    public String isHost;

    /**
     * Leaves all five fields null until they are assigned.
     */
    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL, String isHost) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
        this.isHost = isHost;
    }
}
