package club.bravevex.lovebook.page.questionnaire;

import club.bravevex.lovebook.page.webView.WebViewRulesActivity;

/**
 * A book's questionnaire: the web page whose address the book detail hands over under urlKey.
 */
public class QuestionnaireActivity extends WebViewRulesActivity {
    public static final String urlKey = "questionnaireurls";

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra(urlKey);
    }

    @Override
    protected String pageTitle() {
        return "问卷调查";
    }
}
