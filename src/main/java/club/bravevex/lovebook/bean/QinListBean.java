/*
 * Lists relationships under result.relationList, each pairing a relationId with an identity
 * string. The reply's status and msg are stored without getters, so callers see only result.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 亲属关系列表（familyTreeService/getFamilyRelationship）
 */
public class QinListBean {
    private String status;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RelationListBean> relationList;

        public List<RelationListBean> getRelationList() {
            return relationList;
        }

        public static class RelationListBean {
            private String relationId;
            /**
             * Returned as received, or null if the entry omits it.
             */
            private String identity;

            public String getRelationId() {
                return relationId;
            }

            public String getIdentity() {
                return identity;
            }
        }
    }
}
