package club.bravevex.lovebook.contants;

/**
 * Parsed reply of login/register calls: whether status was "1", the message and the raw status.
 */
public class Result {
    private boolean state;
    private String message;
    private String token;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
