package base;

/**
 * A screen that a presenter drives; the presenter keeps it only through a weak reference.
 */
public interface BaseView {
}
