/*
 * Process-wide registry for five callbacks: BookUser, BookComment, HomeZan, HomeZuiComment and
 * BookZan. One component stores its implementation through a setter, and another fetches it
 * through the matching getter to invoke it. Each slot holds a single listener, so a later set
 * replaces the earlier one, and a getter returns null until its setter has run.
 */
package club.bravevex.lovebook.interfaces;

public class BookUtils {

    /**
     * Created when the class loads, so getInstance never returns null; synchronized only adds a
     * lock, since no lazy creation happens.
     */
    private static BookUtils instance = new BookUtils();

    public static synchronized BookUtils getInstance() {
        return instance;
    }

    private BookUtils() {
    }

    private BookUser book_user;
    private BookComment book_comment;
    private HomeZan home_zan;
    private HomeZuiComment home_zuiComment;
    private BookZan book_zan;

    public BookUser getBook_user() {
        return book_user;
    }

    public void setBook_user(BookUser book_user) {
        this.book_user = book_user;
    }

    public BookComment getBook_comment() {
        return book_comment;
    }

    public void setBook_comment(BookComment book_comment) {
        this.book_comment = book_comment;
    }

    public HomeZan getHome_zan() {
        return home_zan;
    }

    public void setHome_zan(HomeZan home_zan) {
        this.home_zan = home_zan;
    }

    public HomeZuiComment getHome_zuiComment() {
        return home_zuiComment;
    }

    public void setHome_zuiComment(HomeZuiComment home_zuiComment) {
        this.home_zuiComment = home_zuiComment;
    }

    public BookZan getBook_zan() {
        return book_zan;
    }

    public void setBook_zan(BookZan book_zan) {
        this.book_zan = book_zan;
    }
}
