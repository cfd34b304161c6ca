package club.bravevex.lovebook.contants;

/**
 * Status and message of a server reply, as read by Json.json_message.
 */
public class JsonResult {
    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
