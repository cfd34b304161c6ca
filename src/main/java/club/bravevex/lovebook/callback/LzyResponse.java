package club.bravevex.lovebook.callback;

/**
 * The server's reply envelope as read by OkGo requests: {"status":"1","msg":"...","result":{...}}.
 */
public class LzyResponse<T> {
    public String status;
    public String msg;
    public T result;
}
