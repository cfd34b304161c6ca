/*
 * Bundle keys that newInstance writes and onCreate reads back.
 */
package club.bravevex.lovebook.page.exchange.fragment

/**
 *  积分兑换 列表 fragment
 */

internal const val ARG_PARAM1 = "param1"
internal const val ARG_EXCHANGETYPE = "exchangeType"
