/*
 * Shows a confirm popup with the given text: cancel just closes it, while confirm opens the Taobao
 * search screen for that text, closes the popup and logs a click_taobao event.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.mobClick.MobClickUtil

import razerdp.basepopup.BasePopupWindow

/**
 * 跳转淘宝的点击弹框
 */


class TaoBaoSearchPopup(context: Context,str:String) : BasePopupWindow(context){


    init {

        var taoBaoTv=findViewById<TextView>(R.id.taoBaoTv)
        var cancelTv=findViewById<TextView>(R.id.cancel)
        var confirmTv=findViewById<TextView>(R.id.confirm)


        taoBaoTv.setText(str)
        cancelTv.setOnClickListener(){
            dismiss()

        }
        // Navigation runs before dismiss and the event is logged last, so each confirmed tap both
        // navigates and counts once.
        confirmTv.setOnClickListener(){
            NavigationController.goTaoBaoSearchActivity(str)
            dismiss()
            MobClickUtil.singleTon().mobClick("click_taobao")


        }

    }



    override fun onCreateContentView(): View {

        return createPopupById(R.layout.popup_taobao)
    }



}
