/*
 * An empty MVP contract whose two sides are implemented by ExchangePointActivity and
 * ExchangePointPresenter.
 */
package club.bravevex.lovebook.page.exchange

import club.bravevex.lovebook.mvp.IMvp

interface IExchangePointActivity {
    interface Presenter :IMvp.PresenterToView<View>{
    }
    interface View :IMvp.View<Presenter>{
    }

}
