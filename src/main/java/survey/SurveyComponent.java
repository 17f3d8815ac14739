/*
 * Builds a survey's presenter and its renderer set. It derives a Theme from the survey's colour
 * map, choosing the full builder when four optional entries are present and the base builder
 * otherwise. If either builder throws, it falls back to fixed colours. That theme is shared by the
 * presenter and by every renderer, which are registered per QuestionType. The interactor wraps the
 * survey together with storage, logging, language, config, executor and trigger dependencies. The
 * engine is kept without being used here.
 */
package survey;

import android.graphics.Color;

import com.garralin.internal.model.ColorThemeMap;
import com.garralin.internal.model.Language;
import com.garralin.internal.model.QuestionType;
import com.garralin.internal.model.Survey;

import config.ConfigHolder;
import app.data.AppDataHelper;
import app.core.dispatch.CallbackAdapter;
import engine.SurveyEngine;
import events.EventDispatcher;
import render.BasicRenderer;
import render.BinaryRenderer;
import render.CheckboxRenderer;
import render.MessageRenderer;
import render.RadioRenderer;
import render.Theme;
import storage.Storage;
import triggers.CustomTriggerPool;
import app.util.FeedbackOptionListener;
import app.util.QueryProductDetailsCallback;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class SurveyComponent {
    /**
     * Receives the interactor that wraps the survey's data dependencies, and the same theme as the
     * renderers.
     */
    public final SurveyPresenter presenter;

    /**
     * Holds the message and form renderers and the question renderers, keyed by QuestionType.
     */
    public final QueryProductDetailsCallback adapters;
    public final SurveyEngine engine;

    public SurveyComponent(Survey survey,
                           Storage storage,
                           FeedbackOptionListener logger,
                           Language language,
                           ConfigHolder configHolder,
                           ExecutorService executor,
                           AppDataHelper time,
                           EventDispatcher networkEngine,
                           SurveyEngine engine,
                           CustomTriggerPool customTriggerPool) {

        ColorThemeMap map = survey.d().g().a();

        Theme theme;
        try {
            // The full builder is used only when h, i, f and g are all non-null; a single null
            // entry selects fromBaseMap.
            if (map.h() != null && map.i() != null && map.f() != null && map.g() != null) {
                theme = Theme.fromFullMap(map);
            } else {
                theme = Theme.fromBaseMap(map);
            }
        } catch (Exception e) {
            // Fall back to a fixed light theme
            theme = new Theme();
            theme.backgroundColor = Color.WHITE;
            theme.dimColor = Color.parseColor("#D4323433");
            theme.textColor = Color.BLACK;
            theme.secondaryTextColor = Color.DKGRAY;
            theme.borderColor = Color.LTGRAY;
            theme.accentColor = Color.BLACK;
            theme.buttonColor = Color.BLACK;
            theme.buttonDisabledColor = Color.DKGRAY;
            theme.closeButtonColor = Color.BLACK;
            theme.dimOpacity = 1;
        }

        SurveyInteractor interactor = new SurveyInteractor(survey, storage, logger, language, time, configHolder, executor, customTriggerPool);

        presenter = new SurveyPresenter(interactor, survey, theme, networkEngine);

        QueryProductDetailsCallback adapters = new QueryProductDetailsCallback(0);
        // A new map is created here, so each component has its own set of renderers, all using
        // this theme.
        adapters.questionRenderers = new HashMap<>();
        adapters.messageRenderer = new MessageRenderer(theme);
        adapters.formRenderer = new CallbackAdapter(theme, 7);
        adapters.questionRenderers.put(QuestionType.RADIO, new RadioRenderer(theme));
        adapters.questionRenderers.put(QuestionType.CHECKBOX, new CheckboxRenderer(theme));
        // TEXT and TEXT_SINGLE both get variant 2 of BasicRenderer, so both render the same way.
        adapters.questionRenderers.put(QuestionType.NPS, new BasicRenderer(theme, 1));
        adapters.questionRenderers.put(QuestionType.TEXT, new BasicRenderer(theme, 2));
        adapters.questionRenderers.put(QuestionType.TEXT_SINGLE, new BasicRenderer(theme, 2));
        adapters.questionRenderers.put(QuestionType.DROPDOWN, new BasicRenderer(theme, 0));
        adapters.questionRenderers.put(QuestionType.BINARY, new BinaryRenderer(theme));
        // Registers a renderer for UNKNOWN, so that type still resolves to a renderer.
        adapters.questionRenderers.put(QuestionType.UNKNOWN, new BasicRenderer(theme, 3));
        this.adapters = adapters;

        this.engine = engine;
    }
}
