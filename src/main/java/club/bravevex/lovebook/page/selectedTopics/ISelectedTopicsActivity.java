package club.bravevex.lovebook.page.selectedTopics;

import android.content.Intent;

import club.bravevex.lovebook.dto.SelectedTopicsBean;
import club.bravevex.lovebook.mvp.IMvp;

/**
 * Contract for one topic: the presenter loads a page of the topic, the view draws it.
 */
public interface ISelectedTopicsActivity {
    interface View extends IMvp.View<Presenter> {
        /**
         * The activity's own intent: it carries the topic id under "subjectId".
         */
        Intent getIntent();

        void getSelectedTopics(SelectedTopicsBean rule);
    }

    interface Presenter extends IMvp.PresenterToView<View> {
        /**
         * @param page 1-based page number, sent as startNum
         */
        void getSelectedTopicsData(String subjectId, String page);
    }
}
