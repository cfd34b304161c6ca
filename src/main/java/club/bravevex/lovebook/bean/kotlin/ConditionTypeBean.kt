/*
 * Groups three required lists of filter options: time types, cities and types.
 */
package club.bravevex.lovebook.bean.kotlin

data class ConditionTypeBean(
    var actTimeType: List<ActTimeType>,
    var actCity: List<CityType>,
    var actType: List<ActType>
)
