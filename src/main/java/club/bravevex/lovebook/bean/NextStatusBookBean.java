/*
 * Nests ResultBean, which adds nothing to dto.NextStatusBookBean beyond its enclosing name.
 */
package club.bravevex.lovebook.bean;

/**
 * 下一本要播放的书：result 与 dto.NextStatusBookBean 同一份数据
 */
public class NextStatusBookBean {

    public static class ResultBean extends club.bravevex.lovebook.dto.NextStatusBookBean {
    }
}
