/*
 * Holds the points summary: ResultBean gives the total, the expiry markers and a list of point
 * tasks, each task described by a PointsTaskListBean. Fields are private and exposed; Gson fills
 * them by field name through reflection, so the getters and setters matter only to callers. The
 * blank lines between several @Expose annotations and their fields do not detach them, since an
 * annotation binds to the next declaration.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MyIntegralTaskBean extends BaseDto<MyIntegralTaskBean.ResultBean> {

    public static class ResultBean {

        /**
         * Kept as text like the other markers here; null if the response omits it.
         */
        @Expose
        private String isNewPointsActive;
        @Expose

        private String lastDayTime;
        @Expose

        private String pointsOverdue;//0积分过期
        @Expose

        private String isOverdue;//1 即将过期
        /**
         * totalPoints is an int and defaults to 0 when absent, whereas each task's points value is
         * a String, so summing tasks against the total requires parsing each one.
         */
        @Expose

        private int totalPoints;
        /**
         * Null when the key is missing; getPointsTaskList returns this same list, not a copy.
         */
        @Expose

        private List<PointsTaskListBean> pointsTaskList;

        public String getIsNewPointsActive() {
            return isNewPointsActive;
        }

        public void setIsNewPointsActive(String isNewPointsActive) {
            this.isNewPointsActive = isNewPointsActive;
        }

        public String getLastDayTime() {
            return lastDayTime;
        }

        public void setLastDayTime(String lastDayTime) {
            this.lastDayTime = lastDayTime;
        }

        public String getPointsOverdue() {
            return pointsOverdue;
        }

        public void setPointsOverdue(String pointsOverdue) {
            this.pointsOverdue = pointsOverdue;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        public List<PointsTaskListBean> getPointsTaskList() {
            return pointsTaskList;
        }

        public void setPointsTaskList(List<PointsTaskListBean> pointsTaskList) {
            this.pointsTaskList = pointsTaskList;
        }

        /**
         * One task. The flags isPerfect and isNew are Strings, so they are tested by comparing
         * text, and a missing key leaves them null.
         */
        public static class PointsTaskListBean {
            @Expose
            private String id;
            @Expose

            private String taskDesc;
            @Expose

            private String isPerfect;
            @Expose

            private String isNew;
            @Expose

            private String taskName;
            @Expose

            private String points;


            public String getIsNew() {
                return isNew;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }

            public String getIsPerfect() {
                return isPerfect;
            }

            public void setIsPerfect(String isPerfect) {
                this.isPerfect = isPerfect;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the raw text; converting it with Integer.parseInt throws for non-numeric
             * text and for null.
             */
            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }
        }
    }
}
