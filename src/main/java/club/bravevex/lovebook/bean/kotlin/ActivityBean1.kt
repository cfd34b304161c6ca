package club.bravevex.lovebook.bean.kotlin

/**
 * 活动条目：与 dto.ActivityBean1 是同一个类
 */
typealias ActivityBean1 = club.bravevex.lovebook.dto.ActivityBean1
