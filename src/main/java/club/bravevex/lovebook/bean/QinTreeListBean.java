/*
 * Lists family tree members under result.list, each with a member id, a name and an identity
 * string. The reply's status and msg fields have no getters, so only the list is reachable.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 家谱成员列表（familyTreeService/getFamilyMemberList）
 */
public class QinTreeListBean {
    private String status;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String memberId;
            private String memberName;
            private String identity;

            public String getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getIdentity() {
                return identity;
            }
        }
    }
}
