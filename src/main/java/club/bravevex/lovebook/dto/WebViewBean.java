package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * Data the web page hands to the app through the JS bridge to open a book, camp or live stream.
 */
public class WebViewBean {
    @Expose
    private String bookId;
    @Expose
    private String campId;
    @Expose
    private String liveStreamName;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public String getLiveStreamName() {
        return liveStreamName;
    }

    public void setLiveStreamName(String liveStreamName) {
        this.liveStreamName = liveStreamName;
    }
}
