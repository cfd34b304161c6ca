package club.bravevex.lovebook.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the book-list entries shown by the multi-type book list adapters. The row type is set
 * by the app, not read from the server.
 */
public class BookBaseBean implements MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
