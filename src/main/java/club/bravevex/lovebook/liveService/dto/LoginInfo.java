/*
 * Mutable fields with no constructor; every string starts null and sdkAppID starts at 0.
 */
package club.bravevex.lovebook.liveService.dto;

/**
 * 直播 IM 登录信息。
 */
public class LoginInfo {
    public int sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
