/*
 * Mutable holder for one viewer, filled only through its three-argument constructor, which stores
 * each argument unchanged.
 */
package club.bravevex.lovebook.liveService.dto;

/**
 * 观众：用户 id、昵称和头像。
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AudienceInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
