/*
 * Contract for an exchange screen. The presenter requests an exchange list by startNum and
 * converRuleType, or an exchange by pointsRuleId, and reports back through the view's ExChange and
 * ExChangeResult callbacks.
 */
package club.bravevex.lovebook.page.exchange

import club.bravevex.lovebook.dto.ExChange
import club.bravevex.lovebook.dto.ExChangeResult
import club.bravevex.lovebook.mvp.IMvp

interface IExchangeActivity {
    interface Presenter :IMvp.PresenterToView<View>{
        fun getExchangeListData(startNum :String,converRuleType :String);
        fun getExchangeResultData(pointsRuleId :String);
    }
    interface View :IMvp.View<Presenter>{
        fun getExchangeList(result: ExChange);
        fun getExchangeResult(result: ExChangeResult);
    }
}
