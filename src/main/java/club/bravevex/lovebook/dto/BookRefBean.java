package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * The book a row or record names: id, name, author and cover. Book rows, clock-in records and
 * book beans extend it (Gson fills the inherited fields).
 */
public class BookRefBean {
    @Expose
    private String bookId;
    @Expose
    private String bookName;
    @Expose
    private String bookAuthor;
    @Expose
    private String imageUrl;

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

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
