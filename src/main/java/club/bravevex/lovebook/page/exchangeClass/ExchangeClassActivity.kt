/*
 * Shows a class change from an old school and class to a new one, using the QrCodeBean passed in
 * the launch intent under "classData". The user can then confirm or back out. initViews fills two
 * mirrored panels: views with plain ids show the old side, and the same ids ending in 1 show the
 * new side. Confirming opens the join-class screen with the same bean and mode "3", then closes
 * this screen. The layout and presenter class are named in the class annotations.
 */
package club.bravevex.lovebook.page.exchangeClass

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.QrCodeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.makeramen.roundedimageview.RoundedImageView

import kotlin.jvm.JvmField

@ContentView(layoutId = R.layout.activity_exchange_class)
@Presenter(value = ExchangeClassPresenter::class)
@Route(path = "/exchangeClass/ExchangeClassActivity")
class ExchangeClassActivity : BaseMVPActivity<IExchangeClassActivity.Presenter>(),
    IExchangeClassActivity.View {


    @JvmField
    @Autowired(name = CLASS_ID)
    var getData: QrCodeBean? = null


    companion object{
    const val CLASS_ID = "classData"
}

/**
 * Reads the bean straight from the intent and fills both panels. Any exception raised while doing
 * so is caught and ignored, so the screen keeps whatever it had filled up to that point.
 */
override fun initViews() {
    super.initViews()
    titleView.setAppTitle("换班")
    titleView.setOnLeftButtonClickListener(this)
    try {
        // Without the extra, no view is filled and neither button gets a click listener.
        if (intent.hasExtra(CLASS_ID)) {
            // If the extra is not a QrCodeBean, this cast throws and the catch below swallows it
            // before any panel is filled.
            val qrCodeBean: QrCodeBean = intent.getSerializableExtra(CLASS_ID) as QrCodeBean
            // Logo and slogan are only shown when both are present
            if (qrCodeBean.oldSchoolLogoUrl.isNullOrEmpty() || qrCodeBean.oldSchoolSlogan.isNullOrEmpty()) {
                // The image and slogan are hidden together, so a logo is never shown without its
                // slogan or the reverse.
                findViewById<RoundedImageView>(R.id.exchangeClassIv).visibility = View.GONE
                findViewById<TextView>(R.id.exchangeClassDes).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.exchangeClassDes).text = qrCodeBean.oldSchoolSlogan
                ImageLoader.load(
                    App.sApplicationContext,
                    findViewById(R.id.exchangeClassIv),
                    qrCodeBean.oldSchoolLogoUrl,
                    R.mipmap.icon
                );
                findViewById<RoundedImageView>(R.id.exchangeClassIv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exchangeClassDes).visibility = View.VISIBLE
            }
            // An empty or null name leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(qrCodeBean.oldSchoolName)) {
                findViewById<TextView>(R.id.exchangeClassSchoolName).text = qrCodeBean.oldSchoolName
            }
            if (!TextUtils.isEmpty(qrCodeBean.oldClassName)) {
                findViewById<TextView>(R.id.exchangeClassClassName).text = qrCodeBean.oldClassName
            }
            if (!TextUtils.isEmpty(qrCodeBean.oldClassTeacherNames)) {
                // The classTeacher resource is a format string that takes the teacher names as its
                // single argument.
                findViewById<TextView>(R.id.exchangeClassTeacherName).text =
                    String.format(
                        mContext.resources.getString(R.string.classTeacher),
                        qrCodeBean.oldClassTeacherNames
                    )
            }

            // The new-school panel follows the same both-or-neither rule as the old one.
            if (qrCodeBean.newSchoolLogoUrl.isNullOrEmpty() || qrCodeBean.newSchoolSlogan.isNullOrEmpty()) {
                findViewById<RoundedImageView>(R.id.exchangeClassIv1).visibility = View.GONE
                findViewById<TextView>(R.id.exchangeClassDes1).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.exchangeClassDes1).text = qrCodeBean.newSchoolSlogan
                ImageLoader.load(
                    App.sApplicationContext,
                    findViewById(R.id.exchangeClassIv1),
                    qrCodeBean.newSchoolLogoUrl,
                    R.mipmap.icon
                );
                findViewById<RoundedImageView>(R.id.exchangeClassIv1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exchangeClassDes1).visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(qrCodeBean.newSchoolName)) {
                findViewById<TextView>(R.id.exchangeClassSchoolName1).text = qrCodeBean.newSchoolName
            }
            if (!TextUtils.isEmpty(qrCodeBean.newClassName)) {
                findViewById<TextView>(R.id.exchangeClassClassName1).text = qrCodeBean.newClassName
            }
            if (!TextUtils.isEmpty(qrCodeBean.newClassTeacherNames)) {
                findViewById<TextView>(R.id.exchangeClassTeacherName1).text =
                    String.format(
                        mContext.resources.getString(R.string.classTeacher),
                        qrCodeBean.newClassTeacherNames
                    )
            }
            // Back closes the screen without sending anything.
            findViewById<TextView>(R.id.exchangeClassSchoolBack).setOnClickListener {
                this.finish()
            }
            findViewById<TextView>(R.id.exchangeClassSchoolSure).setOnClickListener {
                // The whole bean is passed on, with mode "3" telling the join-class screen how it
                // was reached.
                NavigationController.goToJoinClassActivity(qrCodeBean, "3")
                // Finishing here keeps this screen off the back stack once the change is
                // confirmed.
                this.finish()

            }
        }
    } catch (e: Exception){

    }


}

/**
 * The view takes no action on this callback.
 */
override fun getExchangeClass(result: BaseDto<Any>) {
}
}
