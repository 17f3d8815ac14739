package survey.announcement.feature;

import base.BaseView;

/**
 * New feature survey contract
 *
 */
public interface FeatureAnnouncementContract extends BaseView {

}
