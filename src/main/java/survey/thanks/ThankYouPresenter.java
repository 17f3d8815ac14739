/*
 * Presenter for the thank-you screen, passing its view to AbstractAnnotationLoader.
 */
package survey.thanks;

import app.core2.AbstractAnnotationLoader;

import base.BaseView;

public final class ThankYouPresenter extends AbstractAnnotationLoader {

    public ThankYouPresenter(BaseView view) {
        super(view);
    }

}
