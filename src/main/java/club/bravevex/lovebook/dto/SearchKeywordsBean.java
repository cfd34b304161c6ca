/*
 * Gson model holding two string lists, recommendList and searchOwnerList. Each is null when its
 * key is absent.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * @describe  搜索关键词
 */
public class SearchKeywordsBean extends BaseDto<SearchKeywordsBean> {

    @Expose
    public List<String> recommendList;
    @Expose
    public List<String> searchOwnerList;

}
