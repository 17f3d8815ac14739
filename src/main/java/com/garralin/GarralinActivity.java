/*
 * Hosts a survey screen. onCreate builds a SurveyComponent from the survey in the intent and the
 * dependencies held by the Garralin singleton, then places a FetchRequestsTask fragment in the
 * content container. The component is retained across configuration changes and is returned by
 * getSystemService when asked for by the SurveyComponent class name. While that fragment is
 * present, back presses go to its presenter instead of the default handling.
 */
package com.garralin;

import abtest.AbTestStorage;

import api.RequestBuilder;
import api.RestClient;
import api.SurveyClient;

import appdata.AppDataProvider;

import cache.FileCache;

import dispatch.Dispatcher;

import orientation.OrientationLocker;

import services.ServiceBundle;

import storage.LocalStorage;
import storage.MemoryCache;
import storage.PropertiesStorage;

import survey.FetchRequestsTask;
import survey.SurveyComponent;
import survey.SurveyPresenter;

import app.config.db.ABTestDao;
import app.util.FeedbackOptionListener;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u_2;

import com.instabug.library.settings.g_2;
import com.garralin.internal.model.Language;
import com.garralin.internal.model.Survey;

import ui.BaseActivity;

import util.Randomizer;

import java.util.concurrent.ExecutorService;

public class GarralinActivity extends BaseActivity {

  public static final int NO_FLAGS = 0;
  public SurveyComponent presenter;

  @Override public final void onBackPressed() {
    // onCreate places the survey fragment in the content container, so it is looked up there.
    FetchRequestsTask surveyFragment =
        (FetchRequestsTask) getSupportFragmentManager().findFragmentById(android.R.id.content);
    // With no survey fragment showing, the default back behaviour applies.
    if (surveyFragment != null) {
      SurveyPresenter presenter = surveyFragment.controller.presenter;
      // While the survey is shown, the back button only closes it when allowed.
      if (!presenter.interactor.getState().getOptions().isMandatory()) {
        presenter.close();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing 0 for both animations shows the screen without a transition.
    overridePendingTransition(NO_FLAGS, NO_FLAGS);

    // After a configuration change the retained component is reused, so the survey and its
    // dependencies are not rebuilt.
    presenter = (SurveyComponent) getLastCustomNonConfigurationInstance();
    if (presenter == null) {
      // The intent must carry extras holding the survey as a Serializable under this key.
      final Survey survey = (Survey) getIntent().getExtras().getSerializable("com.garralin.survey");

      Garralin garralin = (Garralin) Garralin.getInstance();
      // Without an SDK instance there are no dependencies to build from, so the activity closes
      // itself.
      if (garralin == null) {
        finish();
        return;
      }

      Language selectedLanguage = garralin.preferredLanguage;

      RequestBuilder requestBuilder = new RequestBuilder();
      ABTestDao dependencies = garralin.dependencies;
      Context context = (Context) dependencies.context;
      // LocalStorage feeds FileCache, which together with a fresh MemoryCache backs the
      // SurveyClient.
      LocalStorage localStorage = new LocalStorage(context, 0);
      FileCache fileCache = new FileCache(context, localStorage);
      MemoryCache memoryCache = new MemoryCache();
      SurveyClient surveyClient = new SurveyClient((RestClient) dependencies.restClient, requestBuilder,
          (Dispatcher) dependencies.dispatcher, (g_2) dependencies.settings, memoryCache, fileCache);
      ServiceBundle services = (ServiceBundle) dependencies.services;
      FeedbackOptionListener surveyRequest =
          new FeedbackOptionListener(2, surveyClient, (ExecutorService) services.executor);
      AppDataProvider appDataProvider = new AppDataProvider(context);
      Randomizer randomizer = new Randomizer();
      OrientationLocker orientationLocker = (OrientationLocker) services.orientationLocker;
      AbTestStorage abTestStorage = (AbTestStorage) dependencies.abTestStorage;
      PropertiesStorage propertiesStorage = (PropertiesStorage) dependencies.propertiesStorage;

      presenter =
          new SurveyComponent(survey, (Dispatcher) dependencies.dispatcher,
              surveyRequest, selectedLanguage,
              appDataProvider, (ExecutorService) services.executor, randomizer,
              abTestStorage, propertiesStorage, orientationLocker);
    }

    // The fragment is added only on a fresh start; after recreation the fragment manager restores
    // the existing one, and adding again would stack a second copy.
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      androidx.fragment.app.a transaction = u_2.g(fragmentManager, fragmentManager);
      transaction.f(android.R.id.content, new FetchRequestsTask(), "survey");
      transaction.i(false);
    }
  }

  /**
   * The next instance reads this back through getLastCustomNonConfigurationInstance in onCreate.
   */
  @Override public final Object onRetainCustomNonConfigurationInstance() {
    return presenter;
  }

  @Override public final Object getSystemService(String name) {
    // A request with the SurveyComponent class name gets the component instead of a system
    // service, so code holding only a Context can reach it.
    if (SurveyComponent.class.getName().equals(name)) {
      return presenter;
    }

    //noinspection WrongConstant
    return super.getSystemService(name);
  }
}
