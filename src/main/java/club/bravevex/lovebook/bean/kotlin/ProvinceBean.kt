package club.bravevex.lovebook.bean.kotlin

/**
 * @Description: 省市区 KT
 */

data class ProvinceBean(


    var name: String,
    var city: List<CityBean>
)
