/*
 * Models one user in a connection list, holding avatar, nickname, id, a start time and connection
 * flags. Instances are read from JSON through @SerializedName keys and can also be built directly
 * in code.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConnectUserListBean implements Serializable {


    @Expose
    @SerializedName("startWheatTime")
    private String startWheatTime;
    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @Expose
    @SerializedName("nickName")
    private String nickName;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("isConnect")
    private String isConnect;
    /**
     * Unlike the other fields, this one is public and has no getter or setter, so it is read and
     * written directly.
     */
    @Expose
    @SerializedName("positionType")
    public String positionType;

    /**
     * Declaring the four-argument constructor removes Java's implicit default constructor. This
     * empty one keeps new ConnectUserListBean() available and gives Gson a no-argument constructor
     * to call.
     */
    public ConnectUserListBean() {
    }

    /**
     * Sets only four fields, so isConnect and positionType stay null until they are set
     * afterwards.
     */
    public ConnectUserListBean(String avatarUrl, String nickName, String userId, String startWheatTime) {
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
        this.userId = userId;
        this.startWheatTime = startWheatTime;
    }

    public String getStartWheatTime() {
        return startWheatTime;
    }

    public void setStartWheatTime(String startWheatTime) {
        this.startWheatTime = startWheatTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(String isConnect) {
        this.isConnect = isConnect;
    }
}
