/*
 * Holds the time-type, city and activity-type option lists, as Gson-exposed fields.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ConditionTypeBean(
    @Expose
    var actTimeType: List<ActTimeType>, // 时间类型
    @Expose
    var actCity: List<CityType>, // 城市
    @Expose
    var actType: List<ActType>,
)
