package models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a feedback-kit survey: its title, its text, the offered answers and the answer
 * the user gave.
 */
public class Question implements Serializable {
    private String title;
    private String text;
    private ArrayList options;
    private String answer;

    public Question(String title, String text, ArrayList options) {
        this.title = title;
        this.text = text;
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public ArrayList getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
