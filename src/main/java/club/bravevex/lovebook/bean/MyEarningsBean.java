/*
 * Holds one page of earnings entries, each with a nickname, a creation time and a total amount,
 * plus whether this page is the last.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 我的收益明细
 */
public class MyEarningsBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private String nickName;
            private String createTime;
            /**
             * The amount is a string, so callers format or parse it themselves; it is null when
             * absent.
             */
            private String totalMoney;

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTotalMoney() {
                return totalMoney;
            }
        }
    }
}
