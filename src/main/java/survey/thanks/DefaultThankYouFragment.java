/*
 * A concrete thank-you fragment that takes all its behavior from SurveyThanksFragment.
 */
package survey.thanks;

public class DefaultThankYouFragment extends SurveyThanksFragment {

}
