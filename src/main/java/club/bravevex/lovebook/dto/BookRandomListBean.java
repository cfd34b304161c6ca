/*
 * Flat Gson model of a suggested book: id, name and cover as text, and a finish flag as an int. It
 * does not extend BookRefBean, so it cannot be passed where a book reference is expected.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 猜你喜欢 entry of the home pages.
 */
public class BookRandomListBean {
    @Expose
    private String bookId;
    @Expose
    private String bookName;
    @Expose
    private String imageUrl;
    /**
     * 0 when the key is missing from the reply.
     */
    @Expose
    private int isFinish;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
