/*
 * A presenter with no behaviour beyond BasePresenter, implementing the empty exchange-point
 * contract.
 */
package club.bravevex.lovebook.page.exchange

import club.bravevex.lovebook.mvp.BasePresenter

class ExchangePointPresenter :BasePresenter<IExchangePointActivity.View>(),IExchangePointActivity.Presenter
