/*
 * Read-only reply for one family member: result holds the member's strings behind getters, and
 * fields that are never set stay null.
 */
package club.bravevex.lovebook.bean;

/**
 * 家谱成员详情（familyTreeService/getFamilyMenberDetail）
 */
public class FamilyDetailBean {
    /**
     * status and msg have no getters, so code outside this class cannot read them except by
     * reflection.
     */
    private String status;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * memberId has no getter either, unlike the other member fields.
         */
        private String memberId;
        private String memberName;
        private String memberImageUrl;
        private String birthday;
        private String relationId;
        private String identity;
        private String mobile;

        public String getMemberName() {
            return memberName;
        }

        public String getMemberImageUrl() {
            return memberImageUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getIdentity() {
            return identity;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
