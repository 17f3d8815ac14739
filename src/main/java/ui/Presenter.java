package ui;

/**
 * A presenter that a screen holds and drives its view through.
 */
public interface Presenter {
}
