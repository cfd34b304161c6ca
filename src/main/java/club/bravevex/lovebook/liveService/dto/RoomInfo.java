/*
 * Mutable holder for one live room, filled by a single constructor that stores all seven arguments
 * as given.
 */
package club.bravevex.lovebook.liveService.dto;

import java.util.List;

/**
 * 直播间：房间 id（也是 IM 群 id）、介绍、名称、创建者、观众播放地址、主播推流地址和主播列表。
 */
public class RoomInfo {
    public String roomID;
    public String roomInfo;
    public String roomName;
    public String roomCreator;
    public String mixedPlayURL;
    public String pushURL;
    /**
     * The constructor keeps the caller's list reference, so later changes to that list show up
     * here.
     */
    public List<AnchorInfo> pushers;

    public RoomInfo(String roomID, String roomInfo, String roomName, String roomCreator, String mixedPlayURL,
                    String pushURL, List<AnchorInfo> pushers) {
        this.roomID = roomID;
        this.roomInfo = roomInfo;
        this.roomName = roomName;
        this.roomCreator = roomCreator;
        this.mixedPlayURL = mixedPlayURL;
        this.pushURL = pushURL;
        this.pushers = pushers;
    }
}
