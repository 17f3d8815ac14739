package app.review;

/**
 * What the store's in-app review service hands out to start one review flow; a survey's rating
 * dialog keeps it until the user agrees to rate.
 */
public abstract class ReviewTicket {
}
