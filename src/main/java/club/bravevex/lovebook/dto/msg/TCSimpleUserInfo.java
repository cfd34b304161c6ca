/*
 * Holds a live-room message sender in public fields; the constructor's userId argument is stored
 * in the field spelled userid.
 */
package club.bravevex.lovebook.dto.msg;

/**
 * <p>描述：直播间消息的发送者：用户 id、昵称和头像</p>
 */
public class TCSimpleUserInfo {

    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userId, String nickname, String avatar) {
        this.userid = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
