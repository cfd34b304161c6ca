package club.bravevex.lovebook.bean.kotlin

import club.bravevex.lovebook.bean.ShowReaderBean

/**
 * @Description: 阅读器详情
 */


data class ReaderDetailResultBean(


        var isSelfLook: Boolean = false,
        var readerManageInfo: ShowReaderBean.ResultBean.ListBean,
        var readerActList: List<ActivityBean1>? = ArrayList(),
        var readerPastActList: List<ActivityBean1>?=ArrayList()

)
