/*
 * Renders mixed search results in which each entry's numeric module id picks a row layout, and the
 * current search keyword is applied to every title. The type delegate set in the constructor maps
 * an entry's module id to a view type, and the same constructor registers a layout for each type.
 * convert then binds by view type. Book-like types go to the book detail page through
 * NavigationController, type 9 starts BookDetailActivity directly, and type 1000 opens
 * TrainingListActivity. The keyword is read at bind time from the field set by searhWord.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.DelegateMultiEntity;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.ImageLoader;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DelegateMultiAdapter extends BaseDelegateMultiAdapter<DelegateMultiEntity, BaseViewHolder> {
  /**
   * Keyword applied to titles when rows are bound. It is read during convert only, so changing it
   * does not affect rows that are already shown until they are bound again.
   */
  private String keyWord;

  public DelegateMultiAdapter() {
    super();
    // The delegate is consulted per position and returns the view type that selects the layout
    // registered just below.
    setMultiTypeDelegate(new BaseMultiTypeDelegate<DelegateMultiEntity>() {
      @Override
      public int getItemType(@NotNull List<? extends DelegateMultiEntity> data, int position) {

        // moduleId must be a decimal integer string, since parseInt throws NumberFormatException
        // otherwise. For example, "7" yields type 7 (poetry layout), while "12" falls to 0 and
        // uses item_happy.
        int item = Integer.parseInt(data.get(position).getModuleId());
        // Module ids without a registered layout fall back to type 0
        switch (item) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 14:
          case 15:
          case 1000:
            return item;
          default:
            return 0;
        }
      }
    });
    // Every id the delegate can return has a layout here. Types 1 to 4, 6, 8 and 10 share
    // item_newbook; types 5, 14, 15 and 0 share item_happy.
    getMultiTypeDelegate()
      .addItemType(1, R.layout.item_newbook)
      .addItemType(2, R.layout.item_newbook)
      .addItemType(3, R.layout.item_newbook)
      .addItemType(4, R.layout.item_newbook)
      .addItemType(5, R.layout.item_happy)
      .addItemType(6, R.layout.item_newbook)
      .addItemType(7, R.layout.item_newpoetry)
      .addItemType(8, R.layout.item_newbook)
      .addItemType(9, R.layout.item_language_class_list)

      .addItemType(10, R.layout.item_newbook)


      .addItemType(14, R.layout.item_happy)
      .addItemType(15, R.layout.item_happy)
      .addItemType(0, R.layout.item_happy)

      .addItemType(1000, R.layout.item_newxunlianying);


  }

  @Override
  protected void convert(@NotNull BaseViewHolder helper, @NotNull DelegateMultiEntity item) {
    // Rows that share a layout also share a binding block, so any change to a layout's view ids
    // must be applied to every type listed in that block.
    switch (helper.getItemViewType()) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 8:
      case 10:
        helper.setText(R.id.newbook_des, item.getSpread());
        // The title is passed through CommentUtils.matcherSearchTitle with the red color resource
        // and the current keyWord.
        helper.setText(R.id.newbook_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), item.getBookName(), keyWord));
        helper.setText(R.id.newbook_num, String.format(getContext().getString(R.string.read_num), item.getClickRate()));
        helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), item.getCreateTime()));
        helper.setVisible(R.id.newbook_read, item.getIsFinish() == 1);
        // The cover loads through the ImageLoader builder with no_booklist as the fallback and
        // corners rounded by dp_1.
        ImageLoader.newBuilder(getContext(), helper.getView(R.id.new_book_iv), item.getImageUrl(), R.mipmap.no_booklist)
          .roundCorner((int) getContext().getResources().getDimension(R.dimen.dp_1)).build();
        helper.itemView.setOnClickListener(v -> {
          NavigationController.goToBookDetailPage(item.getBookId(), item.getBookName());
        });
        break;

      case 7:
        // Poetry rows match the book block except that the description line shows the author
        // instead of the spread text.
        helper.setText(R.id.newbook_des, item.getBookAuthor());
        helper.setText(R.id.newbook_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), item.getBookName(), keyWord));
        helper.setText(R.id.newbook_num, String.format(getContext().getString(R.string.read_num), item.getClickRate()));
        helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), item.getCreateTime()));
        helper.setVisible(R.id.newbook_read, item.getIsFinish() == 1);
        ImageLoader.newBuilder(getContext(), helper.getView(R.id.new_book_iv), item.getImageUrl(), R.mipmap.no_booklist)
          .roundCorner((int) getContext().getResources().getDimension(R.dimen.dp_1)).build();
        helper.itemView.setOnClickListener(v -> {
          NavigationController.goToBookDetailPage(item.getBookId(), item.getBookName());
        });
        break;
      case 5:
      case 14:
      case 15:
      case 0:
        // These rows bind text only: the title with the keyword applied, the spread, the click
        // count and the creation time formatted into string resources.
        helper.setText(R.id.happy_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), item.getBookName(), keyWord));
        helper.setText(R.id.happy_des, item.getSpread());
        helper.setText(R.id.happy_num, String.format(getContext().getResources().getString(R.string.happy_num), item.getClickRate()));
        helper.setText(R.id.happy_time, String.format(getContext().getResources().getString(R.string.happy_time), item.getCreateTime()));
        helper.itemView.setOnClickListener(v -> {
          NavigationController.goToBookDetailPage(item.getBookId(), item.getBookName());
        });
        break;

      case 9:
        // Both markers are reset to GONE first, so a recycled view cannot keep a marker shown for
        // an earlier entry. The alert is then shown with the yidu text only when isFinish is 1.
        helper.getView(R.id.language_suo).setVisibility(View.GONE);
        helper.getView(R.id.language_alert).setVisibility(View.GONE);
        if (item.getIsFinish() == 1) {
          helper.getView(R.id.language_alert).setVisibility(View.VISIBLE);
          helper.setText(R.id.language_alert, getContext().getResources().getString(R.string.yidu));
        }
        helper.itemView.setOnClickListener(v -> {
          Intent intent = new Intent(getContext(), BookDetailActivity.class);
          intent.putExtra("_bookId", item.getBookId());
          getContext().startActivity(intent);
        });
        helper.setText(R.id.language_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), item.getBookName(), keyWord));
        helper.setText(R.id.language_num, item.getClickRate());
        // The duration text is built by prefixing a fixed label to getLengthOfTime.
        helper.setText(R.id.language_time, "时长" + item.getLengthOfTime());
        break;

      case 1000:
        // Only the exact string "1" counts as free. Any other value, including null, shows the pay
        // marker.
        if ("1".equals(item.getIsFreeAll())) {
          helper.getView(R.id.xunLianFree).setVisibility(View.VISIBLE);
          helper.getView(R.id.xunLianPay).setVisibility(View.GONE);
        } else {
          helper.getView(R.id.xunLianFree).setVisibility(View.GONE);
          helper.getView(R.id.xunLianPay).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.xunLian_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), item.getBookName(), keyWord));
        helper.setText(R.id.xunLianLeiXing, item.getBookAuthor());
        TextView textView = helper.getView(R.id.yuanPrice);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Paint.setFlags replaces all existing flags, which drops anti-aliasing, so it is turned
        // back on after the strike-through flag is set.
        textView.getPaint().setAntiAlias(true);
        // bookInfo holds the struck-through original price. Empty or non-positive values hide it:
        // "0" hides it, while "99.5" shows it formatted into xunLianYingTotalMoney. A non-numeric
        // value makes parseDouble throw.
        if (TextUtils.isEmpty(item.getBookInfo()) || !(Double.parseDouble(item.getBookInfo()) > 0)) {
          textView.setVisibility(View.GONE);
        } else {
          textView.setVisibility(View.VISIBLE);
          helper.setText(R.id.yuanPrice, String.format(getContext().getResources().getString(R.string.xunLianYingTotalMoney), item.getBookInfo()));
        }
        helper.setText(R.id.xunLianZhouQi, String.format(getContext().getResources().getString(R.string.xunLianYingNum), item.getLengthOfTime()));
        ImageLoader.newBuilder(getContext(), helper.getView(R.id.book_img), item.getImageUrl(), R.mipmap.no_default1_1)
          .roundCorner((int) getContext().getResources().getDimension(R.dimen.dp_2)).build();
        // Training entries pass their book id to TrainingListActivity under the "campId" key.
        helper.itemView.setOnClickListener(v -> {
          Intent intent = new Intent(getContext(), TrainingListActivity.class);
          intent.putExtra("campId", item.getBookId());
          getContext().startActivity(intent);
        });
        break;
    }
  }

  /**
   * Stores the keyword without refreshing, so the caller must trigger a rebind for visible rows to
   * pick it up.
   */
  public void searhWord(String word) {
    keyWord = word;
  }
}
