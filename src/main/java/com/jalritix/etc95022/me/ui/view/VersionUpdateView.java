/*
 * Callback that VersionUpdatePresenter invokes only with a non-null VersionBean, whether or not an
 * update dialog was shown.
 */
package com.jalritix.etc95022.me.ui.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.common.versionuppdate.VersionBean;

public interface VersionUpdateView extends BaseView {

    void versionUpdateSuccess(VersionBean data);
}
