/*
 * Two nested holders mirror the JSON envelope: the outer cmd names the message kind, and data
 * carries the sender's name, avatar and id with its own cmd and text.
 */
package club.bravevex.lovebook.liveService.dto;

/**
 * 直播间自定义群消息的 JSON：{"cmd":"CustomCmdMsg","data":{...}}。
 */
public class MsgDataBean {
    public String cmd;
    public CustomMessage data;

    public static class CustomMessage {
        public String nickName;
        public String avatarUrl;
        public String cmd;
        public String msg;
        public String userId;

        public CustomMessage(String nickName, String avatarUrl, String cmd, String msg, String userId) {
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
            this.cmd = cmd;
            this.msg = msg;
            this.userId = userId;
        }
    }
}
