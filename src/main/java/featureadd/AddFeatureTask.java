package featureadd;

/**
 * The feature-request form's added request: once the server has it, TaskRunner's kind 22 closes the
 * form of this presenter (a FeatureRequestPresenter).
 */
public final class AddFeatureTask {
    public final Object presenter;

    public AddFeatureTask(Object presenter) {
        this.presenter = presenter;
    }
}
