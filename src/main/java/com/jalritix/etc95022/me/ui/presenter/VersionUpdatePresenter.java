/*
 * Queries version-update information through VersionUpdateApi and acts on the returned
 * VersionBean. After loading is hidden, a non-null result is parsed into an UpdateMessage. When
 * isUpdate is true, an UpdateDialog built with the presenter's mContext is shown. The view is
 * notified either way, but a null result skips both the dialog and the view callback.
 */
package com.jalritix.etc95022.me.ui.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.common.versionuppdate.UpdateDialog;
import com.jalritix.common.versionuppdate.UpdateMessage;
import com.jalritix.common.versionuppdate.VersionBean;
import com.jalritix.etc95022.me.ui.api.VersionUpdateApi;
import com.jalritix.etc95022.me.ui.view.VersionUpdateView;

import java.util.Map;

public class VersionUpdatePresenter extends BasePresenter<VersionUpdateView> {

    VersionUpdateApi api = new VersionUpdateApi();


    public void versionUpdate(Map<String, String> map) {
        mView.showLoading();
        api.versionUpdate(map).subscribe(new RxSubscriber<VersionBean>() {
            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }

            @Override
            public void _onNext(final VersionBean data) {
                mView.hildeLoading();
                if (data != null) {
                    boolean isUpdate = data.isUpdate();
                    // The message is parsed before the isUpdate branch, so paseUpdate runs even
                    // when no dialog will be shown.
                    UpdateMessage message = data.paseUpdate();
                    if (isUpdate) {
                        UpdateDialog dialog = new UpdateDialog(mContext, message);
                        dialog.show();
                    }
                    mView.versionUpdateSuccess(data);
                }

            }
        });
    }
}
