/*
 * A popup with three choices that reports a module id to the listener and then closes. Parent maps
 * to "1" and student to "2". The all choice first opens the all-classify screen through the
 * navigation controller and then still reports the initial "1".
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.navigation.NavigationController;

import razerdp.basepopup.BasePopupWindow;

public class ModuleSwitchPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView parentModuleTv, studentModuleTv,allModuleTv;
    private OnSelectedListener onSelectedListener;

    public ModuleSwitchPopup(Context context) {
        super(context);
        parentModuleTv = (TextView) findViewById(R.id.parentModuleTv);
        studentModuleTv = (TextView)findViewById(R.id.studentModuleTv);
        allModuleTv = (TextView) findViewById(R.id.allModuleTv);
        parentModuleTv.setOnClickListener(this);
        studentModuleTv.setOnClickListener(this);
        allModuleTv.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.module_switch_popup);
    }

    @Override
    public void onClick(View v) {
        // The initial "1" is what the all branch reports, since that branch does not assign
        // moduleId.
        String moduleId = "1";
        switch (v.getId()) {
            //parent Module
            default:
            // An unmatched id falls into the parent case and also gives "1".
            case R.id.parentModuleTv:
                moduleId = "1";
                break;
            //student module
            case R.id.studentModuleTv:
                moduleId = "2";
                break;
            case R.id.allModuleTv:
                NavigationController.goToBookAllClassifyActivity();
                break;
        }
        // The listener is called, if set, before the popup closes, for all three choices.
        if (onSelectedListener!=null)
            onSelectedListener.onSelect(moduleId);
        dismiss();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener{
        void onSelect(String moduleId);
    }
}
