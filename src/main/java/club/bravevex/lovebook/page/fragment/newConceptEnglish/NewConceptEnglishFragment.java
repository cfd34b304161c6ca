/*
 * Fragment that shows up to four button groups, one for each of the first four entries of the
 * EnglishDto list the presenter delivers to getData. Each group has six buttons that open the New
 * Concept English activity with that entry's module and type ids plus fixed values chosen per
 * button. autoRefresh asks the presenter to load. The String getters expose this fragment's
 * request parameters through the View interface. A button does nothing until getData has filled
 * the ids of its group.
 */
package club.bravevex.lovebook.page.fragment.newConceptEnglish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.EnglishDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_english)
@Presenter(NewConceptEnglishPresenter.class)
public class NewConceptEnglishFragment extends BaseMVPFragment<INewConceptEnglishFragment.Presenter> implements INewConceptEnglishFragment.View {

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    public static final String MODULEID = "moduleId";
    public static final String TYPEID = "typeId";

    @BindView(R.id.english_layout_1)
    LinearLayout englishLayout1;
    @BindView(R.id.english_layout_2)
    LinearLayout englishLayout2;
    @BindView(R.id.english_layout_3)
    LinearLayout englishLayout3;
    @BindView(R.id.english_layout_4)
    LinearLayout englishLayout4;

    /**
     * Replaced by the MODULEID argument in onCreate whenever arguments exist; Bundle.getString
     * returns null for an absent key, which would then replace this default.
     */
    private String moduleId = "";
    /**
     * None of startNum, isFinish, orderBy, sequence or labelId is reassigned in this class, so
     * each getter always returns these starting values.
     */
    private int startNum = 1;
    private String isFinish = "0";
    private int orderBy = 1;
    private String sequence = "DESC";
    private String labelId = "0";
    /**
     * Comes from the TYPEID argument when arguments exist, otherwise stays "0".
     */
    private String moduleTypeId = "0";

    /**
     * Ids of list entry 0, used by the six group-1 buttons; null until getData runs, and
     * TextUtils.isEmpty treats null as empty, so early clicks are ignored.
     */
    private String moduleId1;
    private String typeId1;

    /**
     * Ids of list entry 1, used by the group-2 buttons.
     */
    private String moduleId2;
    private String typeId2;


    /**
     * Ids of list entry 2, used by the group-3 buttons.
     */
    private String moduleId3;
    private String typeId3;


    /**
     * Ids of list entry 3, used by the group-4 buttons.
     */
    private String moduleId4;
    private String typeId4;


    /**
     * param1 becomes moduleId and param2 becomes moduleTypeId once onCreate reads the arguments
     * back.
     */
    public static NewConceptEnglishFragment newInstance(String param1, String param2) {
        NewConceptEnglishFragment fragment = new NewConceptEnglishFragment();
        Bundle args = new Bundle();
        args.putString(MODULEID, param1);
        args.putString(TYPEID, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both events are logged on every resume, not only on first display.
        MobClickUtil.singleTon().mobClick("page_newEnglish_child");
        MobClickUtil.singleTon().mobClick("page_newEnglish_total");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            moduleId = getArguments().getString(MODULEID);
            moduleTypeId = getArguments().getString(TYPEID);
        }
    }

    @OnClick({R.id.to_new_concept_english_1_1, R.id.to_new_concept_english_1_2, R.id.to_new_concept_english_1_3, R.id.to_new_concept_english_1_4, R.id.to_new_concept_english_1_5, R.id.to_new_concept_english_1_6, R.id.to_new_concept_english_2_2, R.id.to_new_concept_english_2_1, R.id.to_new_concept_english_2_3, R.id.to_new_concept_english_2_4, R.id.to_new_concept_english_2_5, R.id.to_new_concept_english_2_6, R.id.to_new_concept_english_3_2, R.id.to_new_concept_english_3_1, R.id.to_new_concept_english_3_3, R.id.to_new_concept_english_3_4, R.id.to_new_concept_english_3_5, R.id.to_new_concept_english_3_6, R.id.to_new_concept_english_4_3, R.id.to_new_concept_english_4_2, R.id.to_new_concept_english_4_1, R.id.to_new_concept_english_4_4, R.id.to_new_concept_english_4_5, R.id.to_new_concept_english_4_6})
    public void onClick(View v) {
        // Each case picks its group's ids and passes the book title, a per-button value and a
        // per-group value: 12, 16, 10 and 8 for groups 1 to 4. In groups 1 to 3, button _1 sends
        // "2", _2 sends "1" and _3 to _6 send their own number. Group 4 follows another order: 4_1
        // "3", 4_2 "1", 4_3 "4", 4_4 "5", 4_5 "6", 4_6 "2". Every case checks only the module id;
        // the type id is passed even if it is null.
        switch (v.getId()) {
            case R.id.to_new_concept_english_1_1:
                if (!TextUtils.isEmpty(moduleId1))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "2", "12", moduleId1, typeId1);
                break;
            case R.id.to_new_concept_english_1_2:
                if (!TextUtils.isEmpty(moduleId1))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "1", "12", moduleId1, typeId1);
                break;
            case R.id.to_new_concept_english_1_3:
                if (!TextUtils.isEmpty(moduleId1))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "3", "12", moduleId1, typeId1);
                break;
            case R.id.to_new_concept_english_1_4:
                if (!TextUtils.isEmpty(moduleId1))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "4", "12", moduleId1, typeId1);
                break;
            case R.id.to_new_concept_english_1_5:
                if (!TextUtils.isEmpty(moduleId1))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "5", "12", moduleId1, typeId1);
                break;
            case R.id.to_new_concept_english_1_6:
                if (!TextUtils.isEmpty(moduleId1))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "6", "12", moduleId1, typeId1);
                break;
            case R.id.to_new_concept_english_2_1:
                if (!TextUtils.isEmpty(moduleId2))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "2", "16", moduleId2, typeId2);
                break;
            case R.id.to_new_concept_english_2_2:
                if (!TextUtils.isEmpty(moduleId2))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "1", "16", moduleId2, typeId2);
                break;
            case R.id.to_new_concept_english_2_3:
                if (!TextUtils.isEmpty(moduleId2))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "3", "16", moduleId2, typeId2);
                break;
            case R.id.to_new_concept_english_2_4:
                if (!TextUtils.isEmpty(moduleId2))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "4", "16", moduleId2, typeId2);
                break;
            case R.id.to_new_concept_english_2_5:
                if (!TextUtils.isEmpty(moduleId2))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "5", "16", moduleId2, typeId2);
                break;
            case R.id.to_new_concept_english_2_6:
                if (!TextUtils.isEmpty(moduleId2))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "6", "16", moduleId2, typeId2);
                break;
            case R.id.to_new_concept_english_3_1:
                if (!TextUtils.isEmpty(moduleId3))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "2", "10", moduleId3, typeId3);
                break;
            case R.id.to_new_concept_english_3_2:
                if (!TextUtils.isEmpty(moduleId3))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "1", "10", moduleId3, typeId3);
                break;
            case R.id.to_new_concept_english_3_3:
                if (!TextUtils.isEmpty(moduleId3))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "3", "10", moduleId3, typeId3);
                break;
            case R.id.to_new_concept_english_3_4:
                if (!TextUtils.isEmpty(moduleId3))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "4", "10", moduleId3, typeId3);
                break;
            case R.id.to_new_concept_english_3_5:
                if (!TextUtils.isEmpty(moduleId3))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "5", "10", moduleId3, typeId3);
                break;
            case R.id.to_new_concept_english_3_6:
                if (!TextUtils.isEmpty(moduleId3))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "6", "10", moduleId3, typeId3);
                break;
            case R.id.to_new_concept_english_4_1:
                if (!TextUtils.isEmpty(moduleId4))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "3", "8", moduleId4, typeId4);
                break;
            case R.id.to_new_concept_english_4_2:
                if (!TextUtils.isEmpty(moduleId4))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "1", "8", moduleId4, typeId4);
                break;
            case R.id.to_new_concept_english_4_3:
                if (!TextUtils.isEmpty(moduleId4))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "4", "8", moduleId4, typeId4);
                break;
            case R.id.to_new_concept_english_4_4:
                if (!TextUtils.isEmpty(moduleId4))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "5", "8", moduleId4, typeId4);
                break;
            case R.id.to_new_concept_english_4_5:
                if (!TextUtils.isEmpty(moduleId4))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "6", "8", moduleId4, typeId4);
                break;
            case R.id.to_new_concept_english_4_6:
                if (!TextUtils.isEmpty(moduleId4))
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "2", "8", moduleId4, typeId4);
                break;
        }
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        // Returning false hands BaseMVPFragment this flag; what it does with the value is decided
        // in that class.
        return false;
    }


    @Override
    public void autoRefresh() {
        // The loaded result comes back to this fragment through getData(EnglishDto.Data).
        getPresenter().getData();
    }

    @NotNull
    @Override
    public String getModuleId() {
        return moduleId;
    }

    @NotNull
    @Override
    public String getStartNum() {
        // The int is turned into a decimal string, so 1 becomes "1"; getOrderBy does the same.
        return startNum + "";
    }

    @NotNull
    @Override
    public String getIsFinish() {
        return isFinish;
    }

    @NotNull
    @Override
    public String getOrderBy() {
        return orderBy + "";
    }

    @NotNull
    @Override
    public String getSequence() {
        return sequence;
    }

    @NotNull
    @Override
    public String getLabelId() {
        return labelId;
    }

    @NotNull
    @Override
    public String getModuleTypeId() {
        return moduleTypeId;
    }

    @Override
    public void getData(@NotNull EnglishDto.Data data) {
        // With a null or empty list nothing changes: the ids stay as they were and no layout
        // visibility is changed.
        if (data.list == null || data.list.size() == 0) return;
        // Entry 0 always exists at this point because the list is non-empty, so group 1 is shown
        // with no size check.
        moduleId1 = data.list.get(0).moduleId;
        typeId1 = data.list.get(0).typeId;
        englishLayout1.setVisibility(View.VISIBLE);
        // Each later group needs one more entry. With three entries, groups 1 to 3 are shown,
        // group 4 keeps its visibility from the layout and its ids stay as before. Entries after
        // the fourth are ignored. Nothing here hides a layout or clears ids, so values from an
        // earlier call remain when a later list is shorter.
        if (data.list.size() >= 2) {
            moduleId2 = data.list.get(1).moduleId;
            typeId2 = data.list.get(1).typeId;
            englishLayout2.setVisibility(View.VISIBLE);
        }
        if (data.list.size() >= 3) {
            moduleId3 = data.list.get(2).moduleId;
            typeId3 = data.list.get(2).typeId;
            englishLayout3.setVisibility(View.VISIBLE);
        }
        if (data.list.size() >= 4) {
            moduleId4 = data.list.get(3).moduleId;
            typeId4 = data.list.get(3).typeId;
            englishLayout4.setVisibility(View.VISIBLE);
        }
    }
}
