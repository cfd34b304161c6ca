/*
 * Plain Gson model, not a BaseDto, for a room's seat data. It holds two counts as strings and a
 * list of ConnectUserListBean, each keyed by its field name.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RoomSeatUserInfo {

    /**
     * roomUserWheatAmount : 0
     * studyRoomUserAmount : 60
     * seatStudyList : []
     */

    @Expose
    public String roomUserWheatAmount;
    @Expose
    public String studyRoomUserAmount;
    @Expose
    public List<ConnectUserListBean> seatStudyList;

}
